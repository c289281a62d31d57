package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.Stand;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.account.user.LoginPasswordActivity;
import com.obrorio.yylc.activity.others.SplashActivity;
import com.obrorio.yylc.activity.register.LoginBySmsActivity;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obrorio.yylc.activity.home.HomeTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab screen: its tabs, the tab an intent asks for, the login gate of "mine", its ask for a login password, and the
 * app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {
	@Before
	public void setUp() throws Exception {
		Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Builds the screen through create, start and resume with the given intent.
	 */
	private static HomeTabActivity start(Intent intent) {
		return Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
	}

	@Test
	public void currentTabExtraPicksTheTab() {
		// current_tab counts from zero in the order home, fund, mine, more, so 3 selects "more".
		HomeTabActivity activity = start(new Intent(app(), HomeTabActivity.class).putExtra("current_tab", 3));
		for (String tab : new String[] {"home", "fund", "mine", "more"}) {
			assertNotNull(tab, shadowOf(activity.getTabHost()).getSpecByTag(tab));
		}
		assertEquals("more", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void loggedOutMineTapOpensPhoneLogin() {
		HomeTabActivity activity = start(new Intent(app(), HomeTabActivity.class));
		// The tab indicators' click listeners hand the tap to onTabSelected (Robolectric's TabHost
		// keeps its tabs apart from the layout's TabWidget, so the tap is made there).
		activity.onTabSelected(2);
		// Signed out, the mine tap starts the phone login instead of switching tabs.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity", next.getComponent().getClassName());
		// go_tab names the tab to open after login, while the home tab stays current meanwhile.
		assertEquals("mine", next.getStringExtra("go_tab"));
		assertEquals("home", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void smsSignInOfAUserWithoutALoginPasswordAsksToSetOne() throws Exception {
		HomeTabActivity activity = start(new Intent(app(), HomeTabActivity.class));
		String phone = "13912345678";
		Stand.post("login/sendLoginSms.do", "phone=" + phone);
		LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class, new Intent(app(), LoginBySmsActivity.class)
				.putExtra("phoneNumber", phone)).setup().get();
		((EditText) sms.findViewById(R.id.codeInput)).setText(BackendStandIn.smsCode(phone));
		sms.findViewById(R.id.submitButton).performClick();
		// The SMS screen finishes on a successful login, and the dialog asking for a login
		// password is then the latest one shown.
		Stand.await(() -> sms.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button before reading what was started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginPasswordActivity.class.getName(), next.getComponent().getClassName());
		// extra_info1 "set" opens the password screen to set a new password rather than change
		// one.
		assertEquals("set", next.getStringExtra("extra_info1"));
	}

	@Test
	public void guideStartButtonGoesToTheHomeTabs() {
		SplashActivity guide = Robolectric.buildActivity(SplashActivity.class,
				SplashActivity.createIntent(app(), true)).setup().get();
		// The start button opens the home tabs and finishes the guide.
		guide.findViewById(R.id.btn_start).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
