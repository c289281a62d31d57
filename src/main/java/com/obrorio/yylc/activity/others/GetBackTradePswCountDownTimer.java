/*
 * Countdown that locks the SMS code button of GetBackTradePswActivity; its total duration and tick
 * length are the caller's constructor arguments.
 */
package com.obrorio.yylc.activity.others;

import android.os.CountDownTimer;

/** 60 s wait before the SMS code can be asked again; the button shows the seconds left. */
public class GetBackTradePswCountDownTimer extends CountDownTimer {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswCountDownTimer(GetBackTradePswActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.phoneValidateBt.setEnabled(false);
		// Integer division drops the fraction, e.g. 59800 ms left shows 59秒后重发.
		activity.phoneValidateBt.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		// Re-enables the button and restores the resend label once the time has run out.
		activity.phoneValidateBt.setEnabled(true);
		activity.phoneValidateBt.setText(com.obrorio.yylc.R.string.msg_phone_validate_resend);
	}
}
