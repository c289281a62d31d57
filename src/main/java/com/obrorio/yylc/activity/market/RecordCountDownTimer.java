/*
 * Countdown whose ticks show the seconds left, rounded up, in the activity's tip. Its onFinish
 * ends a recording. Because FrameTouchListener also calls onFinish by hand on release, the method
 * guards itself with the activity's stopped flag and runs once per recording.
 */
package com.obrorio.yylc.activity.market;

import android.os.CountDownTimer;

import com.obrorio.yylc.utility.AppUtils;

/**
 * The time left to speak, shown in the hint each tick. When it runs out (or the button is let go)
 * the recording stops: one of a second or more goes on to be recognised under the loading panel,
 * a shorter one is dropped.
 */
public class RecordCountDownTimer extends CountDownTimer {
	private final SpeakHomeActivity activity;

	public RecordCountDownTimer(SpeakHomeActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Rounds up: 4001 ms shows 5, 4000 ms shows 4 and 1 ms shows 1.
		activity.showTip(String.valueOf((millisUntilFinished + 999) / 1000));
	}

	@Override
	public void onFinish() {
		if (activity.stopped) {
			return;
		}
		activity.stopped = true;
		// Recorded seconds are the maximum minus the last shown tip; for example, a maximum of 60
		// with a tip of 58 gives 2. This must run before the tip is set to "0".
		activity.recordSeconds = activity.maxRecordSeconds - activity.getTipSeconds();
		activity.showTip("0");
		// A result of 0 means the button was let go before the shown seconds dropped below the
		// maximum, and that recording is not kept.
		activity.voiceReady = activity.recordSeconds > 0;
		if (activity.voiceReady) {
			activity.setRecordVisible(false);
			activity.setLoadingState(true);
		} else {
			AppUtils.showToast(activity, 1, "说话时间太短");
		}
		// The recorder stops in both cases, after voiceReady has been set.
		activity.voiceRecorder.stop();
	}
}
