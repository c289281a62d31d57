/*
 * Drives GetVerificationCodeButton: the constructor already disables it and shows the full
 * seconds, each tick records the remaining milliseconds on the button and refreshes the label, and
 * onFinish zeroes that record and enables the button.
 */
package com.obrorio.yylc.view;

import android.os.CountDownTimer;

/** While it runs the code button is disabled and shows the seconds left; then it can be tapped again. */
class VerificationCountDownTimer extends CountDownTimer {
	private final GetVerificationCodeButton button;

	VerificationCountDownTimer(GetVerificationCodeButton button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		button.setEnabled(false);
		button.setText((millisInFuture / 1000) + "秒后重发");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.millisUntilFinished = millisUntilFinished;
		button.setEnabled(false);
		// Rounds up: 59001 ms left shows 60, exactly 58000 shows 58.
		button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.millisUntilFinished = 0;
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
