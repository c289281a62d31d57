/*
 * Drives recording from press and release. Down resets stopped and voiceReady and starts the
 * recorder and the timer. Up or cancel stops the timer and calls its onFinish directly, and
 * onFinish does the stopping.
 */
package com.obrorio.yylc.activity.market;

import android.view.MotionEvent;
import android.view.View;

/**
 * The record button records while it is held: pressing starts the recorder and the countdown,
 * letting go ends both as running out of time would.
 */
public class FrameTouchListener implements View.OnTouchListener {
	private final SpeakHomeActivity activity;

	public FrameTouchListener(SpeakHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			activity.recordButton.setPressed(true);
			// Must be cleared before the timer starts, because onFinish returns early while
			// stopped is set.
			activity.stopped = false;
			activity.voiceReady = false;
			activity.voiceRecorder.start();
			activity.countDownTimer.start();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			activity.recordButton.setPressed(false);
			// cancel alone never calls onFinish, so it is called by hand. If the timer had already
			// run out, stopped is set and this second call returns at once.
			activity.countDownTimer.cancel();
			activity.countDownTimer.onFinish();
		}
		// Consuming the down event keeps the rest of the gesture, including up and cancel, coming
		// here.
		return true;
	}
}
