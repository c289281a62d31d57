/*
 * Robolectric tests for two countdown widgets, timed by moving the paused main looper's clock
 * forward instead of waiting. One covers the verification-code button's sixty-second lock. The
 * other covers CountDownView1's day, hour, minute and second digits and its finish listener.
 */
package com.obrorio.yylc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.CountDownFinishListener;
import com.obrorio.yylc.common.CountDownView1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownViewsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null until the finish listener runs, then holds its alreadyOver argument, which tells a
	 * countdown that ran out apart from one that was over at start.
	 */
	private Boolean finished;

	/**
	 * Joins a unit's tens and ones text views into its two-digit string, e.g. "0" and "2" give
	 * "02".
	 */
	private String digits(CountDownView1 view, int id) {
		android.view.View unit = view.findViewById(id);
		return ((TextView) unit.findViewById(R.id.tens_text)).getText() + "" + ((TextView) unit.findViewById(R.id.ones_text)).getText();
	}

	@Test
	public void codeButtonCountsDownSixtySecondsThenCanBeTappedAgain() {
		GetVerificationCodeButton button = new GetVerificationCodeButton(app);
		button.startCountDown();
		assertFalse(button.isEnabled());
		assertEquals("60秒后重发", button.getText().toString());

		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertFalse(button.isEnabled());
		assertEquals("50秒后重发", button.getText().toString());

		// 10 plus 51 seconds is 61, past the 60-second lock, so the button is enabled again.
		ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
		assertTrue(button.isEnabled());
		assertEquals("重新获取", button.getText().toString());
		assertEquals(0, button.getMillisUntilFinished());
	}

	@Test
	public void countDownShowsDaysToSecondsAndTellsTheEnd() {
		CountDownView1 view = new CountDownView1(app);
		view.setOnCountDownFinishListener(new CountDownFinishListener() {
			public void onCountDownFinish(boolean alreadyOver) {
				finished = alreadyOver;
			}
		});
		// 90062000 ms is 90062 s = 86400 + 3600 + 60 + 2. Idling runs the first tick, which fills
		// the digits.
		view.startCountDown(0, 90062000L); // 1 day 1 h 1 min 2 s
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01", digits(view, R.id.count_down_day_tfv));
		assertEquals("01", digits(view, R.id.count_down_hour_tfv_1));
		assertEquals("01", digits(view, R.id.count_down_minute_tfv_1));
		assertEquals("02", digits(view, R.id.count_down_second_tfv_1));

		// 90063 s passes the 90062 s left, so the listener is told false: the countdown ran out
		// while counting.
		ShadowLooper.idleMainLooper(90063, TimeUnit.SECONDS);
		assertEquals(Boolean.FALSE, finished);
		assertEquals("00", digits(view, R.id.count_down_second_tfv_1));
	}

	@Test
	public void countDownPastItsEndFinishesAtOnce() {
		CountDownView1 view = new CountDownView1(app);
		view.setOnCountDownFinishListener(new CountDownFinishListener() {
			public void onCountDownFinish(boolean alreadyOver) {
				finished = alreadyOver;
			}
		});
		// First value later than the second, so the listener fires at once, before any idling,
		// with true, and the digits read zero.
		view.startCountDown(5000, 1000);
		assertEquals(Boolean.TRUE, finished);
		assertEquals("00", digits(view, R.id.count_down_hour_tfv_1));
	}
}
