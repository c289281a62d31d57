package com.obrorio.yylc.activity.register;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login screens, started as LoginPhoneNumActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private LoginByPwdActivity openPasswordLogin() {
		Intent intent = new Intent(app, LoginByPwdActivity.class);
		intent.putExtra("phoneNumber", RegisterTestSupport.PHONE);
		intent.putExtra("userId", RegisterTestSupport.USER_ID);
		return Robolectric.buildActivity(LoginByPwdActivity.class, intent).setup().get();
	}

	@Test
	public void passwordLoginStoresTheSession() throws Exception {
		final LoginByPwdActivity screen = openPasswordLogin();
		((EditText) screen.findViewById(R.id.passwordInput)).setText(RegisterTestSupport.PASSWORD);
		screen.findViewById(R.id.loginButton).performClick();
		RegisterTestSupport.waitFor(() -> screen.isFinishing());
		SharedPreferences prefs = app.getSharedPreferences("user_info", 0);
		assertEquals(RegisterTestSupport.USER_ID, prefs.getString("userId", ""));
		assertFalse(prefs.getString("token", "").isEmpty());
		assertEquals(RegisterTestSupport.PHONE, app.getSharedPreferences("user_remember_info", 0).getString("login_phone", ""));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		final LoginByPwdActivity screen = openPasswordLogin();
		((EditText) screen.findViewById(R.id.passwordInput)).setText("wrong99");
		screen.findViewById(R.id.loginButton).performClick();
		RegisterTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(app.getSharedPreferences("user_info", 0).getString("token", "").isEmpty());
	}
}
