package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.Stand;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.specialpack.ImageDialogActivity;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.obrorio.yylc.activity.home.HomeTestSupport.app;
import static com.obrorio.yylc.activity.home.HomeTestSupport.texts;
import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: recommended product, the title bar's login or sign-in entry, the red packet pop-up, leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Before
	public void setUp() throws Exception {
		Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Creates, starts and resumes a fresh home screen.
	 */
	private static HomeActivity start() {
		return Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup().get();
	}

	@Test
	public void loggedOutShowsTheRecommendedProductAndLogin() throws Exception {
		HomeActivity activity = start();
		// recommendProduct is set once the recommendation reply has arrived.
		await(() -> activity.recommendProduct != null);
		assertTrue(texts(activity), texts(activity).contains("月月盈"));
		assertTrue(texts(activity).contains("[登录]"));
		// nobody is asked to sign in again
		Thread.sleep(500);
		// After the wait, idling runs anything posted in the meantime, so a late login prompt
		// would show up as a started screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loggedInShowsTheSignInEntry() throws Exception {
		Stand.signIn();
		HomeActivity activity = start();
		// signInState is set when the sign-in status reply arrives, and the title bar then shows
		// the sign-in entry instead of login.
		await(() -> activity.signInState != null);
		assertTrue(texts(activity), texts(activity).contains("[签到领积分]"));
	}

	@Test
	public void signedInHomeShowsTheRedPacketPopUpOnce() throws Exception {
		Stand.signIn();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
		// For a signed-in user, the home screen starts the red packet pop-up once its replies
		// arrive.
		await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
		Intent popUp = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(ImageDialogActivity.class.getName(), popUp.getComponent().getClassName());
		assertEquals("新手红包已到账", popUp.getStringExtra("tips"));
		// The pop-up's background is passed as a file path, and that file already has content.
		assertTrue(new File(popUp.getStringExtra("bgFile")).length() > 0);

		ImageDialogActivity dialog = Robolectric.buildActivity(ImageDialogActivity.class, popUp).setup().get();
		dialog.findViewById(R.id.image_dialog_dismiss).performClick();
		// Advances the clock two seconds so the dismissal can finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(dialog.isFinishing());
		// back on the home screen it doesn't come again
		home.pause().resume();
		// Nothing has been started since the pop-up's intent was taken, so the resume did not open
		// it again.
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		HomeActivity activity = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed with a toast and leaves the screen open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The second press, sent as a down and then an up, finishes the screen.
		activity.dispatchKeyEvent(back);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// The last broadcast the app sent on leaving carries this action.
		assertEquals("action_finish_apply_trade_deposit_activity",
				shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1).getAction());
	}
}
