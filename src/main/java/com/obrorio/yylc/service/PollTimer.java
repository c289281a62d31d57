/*
 * Counts down the given period without acting on ticks, then tells PushService to poll again;
 * PushHandler starts it after every answer, which forms the poll loop.
 */
package com.obrorio.yylc.service;

import android.os.CountDownTimer;

/** Waits the poll period of the push service, then polls again. */
class PollTimer extends CountDownTimer {
	private final PushService service;

	PollTimer(PushService service, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.service = service;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		service.startPolling();
	}
}
