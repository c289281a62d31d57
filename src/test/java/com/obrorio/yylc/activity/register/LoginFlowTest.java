/*
 * Exercises the newer login screens against the server that setUp starts and tearDown stops.
 * LoginPhoneNumActivity checks the phone and starts LoginBySmsActivity, or AutoLoginByPwdActivity
 * when user_remember_info holds a login_phone. The tests catch those intents with the activity
 * shadow and build the next screen from them by hand. A success is judged by the screen finishing
 * and by the userId and token left in the user_info preferences, and a failure by the latest
 * toast. The agreement page and the SMS resend timer are checked on their own.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone entry, SMS login, password login, saved-account login and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	/**
	 * A phone other than Stand.PHONE; entering it leads to the SMS screen rather than a password
	 * screen.
	 */
	private static final String NEW_PHONE = "13912345678";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Opens the phone entry screen with the agreement box checked and the phone typed in, ready
	 * for a click on the next button.
	 */
	private LoginPhoneNumActivity phoneEntry(String phone) {
		LoginPhoneNumActivity screen = Robolectric.buildActivity(LoginPhoneNumActivity.class, LoginPhoneNumActivity.createIntent(app))
				.setup().get();
		((AgreementView) screen.findViewById(R.id.agreementView)).setCheckState(true);
		screen.phoneInput.getEditText().setTextValue(phone);
		return screen;
	}

	@Test
	public void newPhoneLogsInBySms() throws Exception {
		final LoginPhoneNumActivity entry = phoneEntry(NEW_PHONE);
		entry.findViewById(R.id.nextButton).performClick();
		// Peeking leaves the intent in place, so the get on the following line can still read it.
		Stand.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(LoginBySmsActivity.class.getName(), next.getComponent().getClassName());
		final LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class, next).setup().get();
		EditText code = (EditText) sms.findViewById(R.id.codeInput);
		// A wrong code, which is answered with the error toast asserted below.
		code.setText("000000");
		sms.findViewById(R.id.submitButton).performClick();
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		code.setText(BackendStandIn.smsCode(NEW_PHONE));
		sms.findViewById(R.id.submitButton).performClick();
		Stand.await(() -> sms.isFinishing());
		assertFalse(app.getSharedPreferences("user_info", 0).getString("token", "").isEmpty());
		// The phone entry screen closes too, once the SMS login has finished.
		Stand.await(() -> entry.isFinishing());
	}

	@Test
	public void badPhoneIsRefused() {
		LoginPhoneNumActivity entry = phoneEntry("12345");
		entry.findViewById(R.id.nextButton).performClick();
		// Read without waiting, because the phone check runs during the click itself, and a
		// refused number starts no activity.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void resendWaitsSixtySeconds() {
		Intent intent = new Intent(app, LoginBySmsActivity.class).putExtra("phoneNumber", NEW_PHONE);
		LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class, intent).setup().get();
		assertFalse(sms.resendButton.isEnabled());
		// Advances the main looper clock past the sixty-second countdown that keeps resend
		// disabled after the screen opens.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(sms.resendButton.isEnabled());
	}

	@Test
	public void savedAccountLogsInByPassword() throws Exception {
		app.getSharedPreferences("user_remember_info", 0).edit().putString("login_phone", Stand.PHONE).commit();
		LoginPhoneNumActivity entry = Robolectric.buildActivity(LoginPhoneNumActivity.class, LoginPhoneNumActivity.createIntent(app))
				.setup().get();
		// No click is needed, because with a remembered login_phone the entry screen starts the
		// password screen during setup.
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(AutoLoginByPwdActivity.class.getName(), next.getComponent().getClassName());
		final AutoLoginByPwdActivity auto = Robolectric.buildActivity(AutoLoginByPwdActivity.class, next).setup().get();
		// The account shows Stand.PHONE with its middle four digits masked.
		assertEquals("138****0000", ((TextView) auto.findViewById(R.id.accountText)).getText().toString());
		((EditText) auto.findViewById(R.id.passwordInput)).setText(Stand.PASSWORD);
		auto.findViewById(R.id.loginButton).performClick();
		Stand.await(() -> auto.isFinishing());
		assertEquals(Stand.USER_ID, app.getSharedPreferences("user_info", 0).getString("userId", ""));
	}


	@Test
	public void agreementPageShowsTheBundledText() {
		Intent intent = new Intent(app, RegisterAgreementActivity.class).putExtra("agreement_type", 1);
		RegisterAgreementActivity page = Robolectric.buildActivity(RegisterAgreementActivity.class, intent).setup().get();
		// agreement_type 1 makes the page load agreement1.html from the app's bundled assets.
		assertEquals("file:///android_asset/agreement1.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.findViewById(R.id.agreement_cancel_bt).performClick();
		assertTrue(page.isFinishing());
	}

	/**
	 * Opens the password screen as the phone entry flow would, with the phone and userId of the
	 * seeded user.
	 */
	private LoginByPwdActivity openPasswordLogin() {
		Intent intent = new Intent(app, LoginByPwdActivity.class);
		intent.putExtra("phoneNumber", Stand.PHONE);
		intent.putExtra("userId", Stand.USER_ID);
		return Robolectric.buildActivity(LoginByPwdActivity.class, intent).setup().get();
	}

	@Test
	public void passwordLoginStoresTheSession() throws Exception {
		final LoginByPwdActivity screen = openPasswordLogin();
		((EditText) screen.findViewById(R.id.passwordInput)).setText(Stand.PASSWORD);
		screen.findViewById(R.id.loginButton).performClick();
		Stand.await(() -> screen.isFinishing());
		SharedPreferences prefs = app.getSharedPreferences("user_info", 0);
		assertEquals(Stand.USER_ID, prefs.getString("userId", ""));
		assertFalse(prefs.getString("token", "").isEmpty());
		// the seeded user has a name and a card: the deposit goes straight on
		assertEquals("ENABLED", prefs.getString("yy_state", ""));
		assertEquals("FINISH", prefs.getString("user_state", ""));
		// A successful login also remembers the phone, which is what lets
		// savedAccountLogsInByPassword go straight to the password screen.
		assertEquals(Stand.PHONE, app.getSharedPreferences("user_remember_info", 0).getString("login_phone", ""));
		// the signed-in user's messages are polled from now on
		assertEquals(com.obrorio.yylc.service.PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		final LoginByPwdActivity screen = openPasswordLogin();
		((EditText) screen.findViewById(R.id.passwordInput)).setText("wrong99");
		screen.findViewById(R.id.loginButton).performClick();
		Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused password keeps the screen open and leaves no token behind.
		assertFalse(screen.isFinishing());
		assertTrue(app.getSharedPreferences("user_info", 0).getString("token", "").isEmpty());
	}
}
