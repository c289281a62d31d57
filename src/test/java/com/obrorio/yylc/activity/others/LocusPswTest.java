/*
 * Exercises the gesture-lock set screen in three modes chosen by the "enter_type" extra, and the
 * unlock screen. Every check goes through the stored "user_locus_psw" preference, and strokes are
 * fed with synthetic touch events. setUp stores a userId first, and open() idles the main looper
 * so the grid is laid out before draw() computes touch points from its size. The tests cover the
 * two-step set flow, refusals, a five-try limit that signs the user out, and a try count that
 * carries over to a reopened unlock screen.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.Stand;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.activity.register.LoginRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gesture lock: setting it (account centre, enter type "2"), turning it off ("3") and changing it ("4"),
 * each verified against the stored pattern; the unlock screen's forgot / other-account popup.
 */
@RunWith(RobolectricTestRunner.class)
public class LocusPswTest {
	/**
	 * Stored form of a pattern: point indices joined by commas in drawing order. Drawing 0, 1, 2,
	 * 5 stores exactly "0,1,2,5".
	 */
	private static final String PATTERN = "0,1,2,5";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Stores a user id under "user_info". fiveWrongPatternsSignTheUserOut checks that this key
		// is removed.
		app.getSharedPreferences("user_info", 0).edit().putString("userId", Stand.USER_ID).commit();
	}

	private String stored() {
		// Returns null when the key is absent. Turning the lock off stores "" while the
		// forgot-password path removes the key, and the tests tell these apart by null versus "".
		return app.getSharedPreferences("user_info", 0).getString("user_locus_psw", null);
	}

	/**
	 * Builds the set screen with the given enter type, then drains the main looper so layout and
	 * any work posted during creation are done before drawing.
	 */
	private LocusPswSetActivity open(String enterType) {
		// as the account centre starts it: the gesture switch ("2" on, "3" off) or the gestures row ("4")
		LocusPswSetActivity page = Robolectric.buildActivity(LocusPswSetActivity.class,
				new Intent(app, LocusPswSetActivity.class).putExtra("enter_type", enterType)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/** Draws the points (0..8 row by row) on the lock grid with one finger. */
	private static void draw(View grid, int... points) {
		// The grid is treated as a square of three by three cells, centred in the view. For a 480
		// by 600 view: cell = 160, left = 0, top = (600 - 480) / 2 = 60. Point 5 is column 5 % 3 =
		// 2 and row 5 / 3 = 1, which gives x = 320 + 80 = 400 and y = 160 + 60 + 80 = 300.
		float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
		assertTrue("grid laid out", cell > 0);
		float left = (grid.getWidth() - cell * 3) / 2, top = (grid.getHeight() - cell * 3) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			float x = left + cell * (points[i] % 3) + cell / 2, y = top + cell * (points[i] / 3) + cell / 2;
			// The first point goes as ACTION_DOWN and later points as ACTION_MOVE, all with the
			// same timestamp. ACTION_UP at the last point ends the stroke, so every draw call is
			// one complete gesture.
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == points.length - 1) {
				grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	private static String message(LocusPswSetActivity page) {
		return ((TextView) page.findViewById(R.id.lock_message)).getText().toString();
	}

	@Test
	public void turningOnDrawsThePatternTwiceAndStoresIt() {
		LocusPswSetActivity page = open("2");
		View grid = page.findViewById(R.id.lockPasswordView);
		assertEquals("请绘制手势密码", message(page));
		draw(grid, 0, 1, 2, 5);
		assertEquals("请再次绘制手势密码", message(page));
		draw(grid, 0, 1, 2, 5);
		assertEquals(PATTERN, stored());
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}

	@Test
	public void tooFewPointsOrASecondPatternThatDiffersIsRefused() {
		LocusPswSetActivity page = open("2");
		View grid = page.findViewById(R.id.lockPasswordView);
		draw(grid, 0, 1, 2);
		// Three points are refused with a toast while the prompt stays at the first step; nothing
		// counts toward the confirmation.
		assertEquals("至少选择四个点,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("请绘制手势密码", message(page));

		draw(grid, 0, 1, 2, 5);
		draw(grid, 6, 7, 8, 5);
		// The second stroke differs from the first, so the mismatch message and the reset button
		// appear and nothing is stored. Clicking reset returns to the first prompt and hides the
		// button again.
		assertEquals("与上次绘制不一致，请重新设置", message(page));
		View reset = page.findViewById(R.id.reset);
		assertEquals(View.VISIBLE, reset.getVisibility());
		assertEquals(null, stored());
		reset.performClick();
		assertEquals("请绘制手势密码", message(page));
		assertEquals(View.GONE, reset.getVisibility());
	}

	@Test
	public void turningOffVerifiesThePatternThenClearsIt() {
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", PATTERN).commit();
		LocusPswSetActivity page = open("3");
		View grid = page.findViewById(R.id.lockPasswordView);
		assertEquals("请绘制原手势密码", message(page));
		draw(grid, 6, 7, 8, 5);
		// One wrong stroke leaves four tries, so the limit is five, which matches
		// fiveWrongPatternsSignTheUserOut.
		assertEquals("手势密码错误，还可以输入4次", message(page));
		assertEquals(PATTERN, stored());
		draw(grid, 0, 1, 2, 5);
		// The right stroke turns the lock off by storing an empty string, not by removing the key.
		assertEquals("", stored());
		assertTrue(page.isFinishing());

		// from the gestures row: 关闭手势密码, then 立即使用
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", PATTERN).commit();
		page = open("4");
		// Mode "4" offers a disable action that asks through an alert dialog. The positive button
		// is clicked and the looper drained before the old pattern is drawn to confirm.
		page.findViewById(R.id.disable_locus_psw).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		draw(page.findViewById(R.id.lockPasswordView), 0, 1, 2, 5);
		assertEquals("", stored());
	}

	@Test
	public void changingVerifiesTheOldPatternThenSetsANewOne() {
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", PATTERN).commit();
		LocusPswSetActivity page = open("4");
		View grid = page.findViewById(R.id.lockPasswordView);
		draw(grid, 0, 1, 2, 5);
		assertEquals("请绘制手势密码", message(page));
		// After the old pattern is verified, a five-point pattern drawn twice replaces it.
		draw(grid, 0, 3, 6, 7, 8);
		draw(grid, 0, 3, 6, 7, 8);
		assertEquals("0,3,6,7,8", stored());
		assertTrue(page.isFinishing());
	}

	@Test
	public void fiveWrongPatternsSignTheUserOut() {
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", PATTERN).commit();
		LocusPswSetActivity page = open("4");
		View grid = page.findViewById(R.id.lockPasswordView);
		// Five wrong strokes remove userId. The login screen is started from the application
		// context, so it is read from shadowOf(app) rather than from the page.
		for (int i = 0; i < 5; i++) {
			draw(grid, 6, 7, 8, 5);
		}
		assertEquals("手势密码错误次数过多,请重新登账录号", ShadowToast.getTextOfLatestToast());
		assertFalse(app.getSharedPreferences("user_info", 0).contains("userId"));
		assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void unlockScreenForgotOrOtherAccountAsksThenSignsOut() {
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", PATTERN).commit();
		// as the splash starts it when a user and a pattern are stored
		LocusPswVerifyActivity lock = Robolectric.buildActivity(LocusPswVerifyActivity.class,
				new Intent(app, LocusPswVerifyActivity.class)).setup().get();

		lock.findViewById(R.id.changeAccountTv).performClick();
		Intent ask = shadowOf(lock).getNextStartedActivity();
		// The popup is told why it was opened by enter_type: "22" for switching account, "21" for
		// a forgotten pattern. It is built from the exact intent the lock screen started.
		assertEquals("22", ask.getStringExtra("enter_type"));
		LocusPopupActivity popup = Robolectric.buildActivity(LocusPopupActivity.class, ask).setup().get();
		assertEquals("确定要登录其他账户吗？", ((TextView) popup.findViewById(R.id.update_content_tv)).getText().toString());
		popup.findViewById(R.id.left_bt).performClick();
		assertTrue(popup.isFinishing());
		// Cancelling the switch-account popup finishes only the popup and keeps the stored
		// pattern.
		assertEquals(PATTERN, stored());

		lock.findViewById(R.id.forgetPassgureTv).performClick();
		ask = shadowOf(lock).getNextStartedActivity();
		assertEquals("21", ask.getStringExtra("enter_type"));
		popup = Robolectric.buildActivity(LocusPopupActivity.class, ask).setup().get();
		assertEquals("忘记手势密码，需要重新登录", ((TextView) popup.findViewById(R.id.update_content_tv)).getText().toString());
		assertEquals("重新登录", ((TextView) popup.findViewById(R.id.right_bt)).getText().toString());
		popup.findViewById(R.id.right_bt).performClick();
		// Confirming the forgot-password popup removes the pattern key and starts
		// LoginRegisterActivity with enter_type "5". Both the popup and the lock screen then
		// finish.
		assertEquals(null, stored());
		Intent login = shadowOf(popup).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("5", login.getStringExtra("enter_type"));
		assertTrue(popup.isFinishing());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void unlockScreenOpensHomeOnTheRightPattern() {
		app.getSharedPreferences("user_info", 0).edit().putString("user_locus_psw", PATTERN).commit();
		LocusPswVerifyActivity lock = Robolectric.buildActivity(LocusPswVerifyActivity.class,
				new Intent(app, LocusPswVerifyActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View grid = lock.findViewById(R.id.locusPassWordView);
		// On the unlock screen, a three-point stroke counts as a wrong try. On the set screen the
		// same stroke is refused with a toast instead.
		draw(grid, 0, 3, 6);
		assertEquals("手势密码错误，还可以输入4次", ((TextView) lock.findViewById(R.id.gestureTipTv)).getText().toString());
		// the lock opened again goes on counting
		lock = Robolectric.buildActivity(LocusPswVerifyActivity.class, new Intent(app, LocusPswVerifyActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = lock.findViewById(R.id.locusPassWordView);
		draw(grid, 0, 3, 6);
		assertEquals("手势密码错误，还可以输入3次", ((TextView) lock.findViewById(R.id.gestureTipTv)).getText().toString());
		draw(grid, 0, 1, 2, 5);
		// The home screen is compared by class name as a string.
		assertEquals("com.obrorio.yylc.activity.home.HomeTabActivity", shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}
}
