/*
 * Signs in through the old ID-number login screen, which is built fresh in setUp against the
 * running backend. It checks that a right ID and password store the user id and close the page. An
 * empty ID shows its error without a server call, and a wrong password shows the server's message
 * under the password field.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The old ID-number login. */
@RunWith(RobolectricTestRunner.class)
public class LoginOldActivityTest {
	private Application app;
	/**
	 * A new activity is built for each test, so input and error views start empty.
	 */
	private LoginOldActivity page;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
		page = Robolectric.buildActivity(LoginOldActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private void login(String certNo, String password) {
		((EditText) page.findViewById(R.id.ic_card_et)).setText(certNo);
		((EditText) page.findViewById(R.id.login_psw_et)).setText(password);
		// The login helper fills both fields and taps the login button; it does not wait for a
		// result.
		page.findViewById(R.id.login_bt).performClick();
	}

	@Test
	public void rightIdAndPasswordSignIn() throws Exception {
		login("110101199001011237", "abc123");
		// The login answer is asynchronous; the page finishing marks success, after which the
		// stored userId must match Stand.USER_ID.
		Stand.await(() -> page.isFinishing());
		assertEquals(Stand.USER_ID, app.getSharedPreferences("user_info", 0).getString("userId", ""));
	}

	@Test
	public void emptyIdOrWrongPasswordShowTheirError() throws Exception {
		login("", "abc123");
		// The empty-ID error is checked straight after the click with no wait, so this validation
		// happens before any request.
		assertEquals(View.VISIBLE, page.findViewById(R.id.ic_card_error_tv).getVisibility());

		login("110101199001011237", "abc999");
		final TextView error = (TextView) page.findViewById(R.id.login_psw_error_tv);
		// The wrong-password text arrives with the server answer, so the test polls until the
		// error view shows it.
		Stand.await(() -> "身份证号或密码错误".equals(error.getText().toString()));
		assertEquals(View.VISIBLE, error.getVisibility());
	}
}
