/*
 * Checks the account opening screens for a signed-in user, since setUp starts the server and calls
 * Stand.signIn before each test. RealNameActivity refuses an invalid certificate number with a
 * toast. Once a valid number is submitted, it finishes and sets real_name_flag.
 * SetPayPasswordActivity refuses one password, accepts another and finishes when done.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.Stand;

import android.app.Application;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.YYInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account opening steps on the trade base: real name and pay password. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
		Stand.signIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void realNameIsSubmitted() throws Exception {
		// Replaces the signed-in token with one for a different phone, so the real-name step runs
		// for that account rather than for the one Stand.signIn set up.
		app.getSharedPreferences("user_info", 0).edit().putString("token", BackendStandIn.login("13900000009")).commit();
		final RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, RealNameActivity.realNameIntent(app)).setup().get();
		// Waits for the loading layer to hide, so the form is filled only after the screen's first
		// load has ended.
		Stand.await(() -> screen.findViewById(R.id.core_loading_layer).getVisibility() != android.view.View.VISIBLE);
		((YYInputView) screen.findViewById(R.id.form_v2_item_name)).setTextValue("李四");
		((YYInputView) screen.findViewById(R.id.form_v2_item_cert_no)).setTextValue("1101");
		screen.findViewById(R.id.form_v2_item_info_layout).performClick();
		// The four-digit number is refused at once, so the toast is read without waiting.
		assertEquals(app.getString(R.string.error_tip_certNo_invalid), ShadowToast.getTextOfLatestToast());
		((YYInputView) screen.findViewById(R.id.form_v2_item_cert_no)).setTextValue("110101199202021239");
		screen.findViewById(R.id.form_v2_item_info_layout).performClick();
		Stand.await(() -> screen.isFinishing());
		assertTrue(app.getSharedPreferences("user_info", 0).getBoolean("real_name_flag", false));
	}

	@Test
	public void payPasswordIsSet() throws Exception {
		final SetPayPasswordActivity screen = Robolectric.buildActivity(SetPayPasswordActivity.class,
				SetPayPasswordActivity.setPayPasswordIntent(app)).setup().get();
		YYInputView input = (YYInputView) screen.findViewById(R.id.password_input);
		// This one is refused with the no_like_pay_pwd message, while the six-digit 135790 below
		// is accepted.
		input.setTextValue("12345a");
		screen.findViewById(R.id.submit_button).performClick();
		assertEquals(app.getString(R.string.no_like_pay_pwd), ShadowToast.getTextOfLatestToast());
		input.setTextValue("135790");
		screen.findViewById(R.id.submit_button).performClick();
		Stand.await(() -> screen.isFinishing());
	}
}
