/*
 * Fades the splash image in over the timer's full length and moves on to the next page when it
 * ends.
 */
package com.obrorio.yylc.activity.others;

import android.os.CountDownTimer;

/** 启动页倒计时：渐显启动图，结束后进入下一页面 */
class SplashCountDownTimer extends CountDownTimer {
	private final WelcomeActivity activity;
	private final long total;

	SplashCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.total = millisInFuture;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Alpha is the elapsed time over the total, scaled to 255; with a total of 3000 and 1500
		// left, 255*1500/3000 gives 127.
		activity.splashImage.setAlpha((int) (255 * (total - millisUntilFinished) / total));
	}

	@Override
	public void onFinish() {
		activity.navigateToNext();
	}
}
