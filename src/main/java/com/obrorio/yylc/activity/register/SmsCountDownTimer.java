/*
 * Two constructors bind one CountDownTimer to the resend button of either screen. The button is
 * read from the host once, at construction, and the ticks and the finish only touch that button.
 */
package com.obrorio.yylc.activity.register;

import android.os.CountDownTimer;

/**
 * Resend countdown: the resend button shows the seconds left and is enabled again at the end. Used
 * by the SMS login and the legacy register screens.
 */
public class SmsCountDownTimer extends CountDownTimer {
	private final android.widget.Button button;

	public SmsCountDownTimer(LoginBySmsActivity host, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = host.resendButton;
	}

	public SmsCountDownTimer(LoginRegisterActivity host, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = host.sendSmsButton;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division drops the fraction of a second, so with 59,500 ms left the label shows
		// 59.
		button.setText((millisUntilFinished / 1000) + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新发送");
	}
}
