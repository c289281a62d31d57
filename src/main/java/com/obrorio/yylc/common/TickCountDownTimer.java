/*
 * Drives CountDownView1 from Android's CountDownTimer. Each tick passes the milliseconds left, and
 * the end shows zero before calling the finish listener with false.
 */
package com.obrorio.yylc.common;

import android.os.CountDownTimer;

/** Shows the remaining time on a CountDownView1 every tick and tells its listener at the end. */
class TickCountDownTimer extends CountDownTimer {
	private final CountDownView1 view;

	TickCountDownTimer(CountDownView1 view, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.showRemaining(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		// Zero is drawn explicitly because the last tick can arrive with time still left.
		view.showRemaining(0);
		if (view.finishListener != null) {
			view.finishListener.onCountDownFinish(false);
		}
	}
}
