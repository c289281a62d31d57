/*
 * Used only for its end: ticks do nothing, and finishing calls startPolling, so millisInFuture is
 * the wait between polls.
 */
package com.obrorio.yylc.service;

import android.os.CountDownTimer;

/** Waits the poll period of the channel push service, then polls again. */
class ChannelPollTimer extends CountDownTimer {
	private final ChannelPushService service;

	ChannelPollTimer(ChannelPushService service, long millisInFuture, long countDownInterval) {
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
