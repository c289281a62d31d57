/*
 * Main-looper Handler that moves AdPagersView's viewPager one page on with smooth scrolling for
 * any message, wrapping by modulo: at currentPosition 2 of 3 banners it goes to 0.
 */
package com.obrorio.yylc.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Moves AdPagersView to its next banner, back to the first after the last. */
class UiHandler extends Handler {
	private final AdPagersView view;

	UiHandler(AdPagersView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = view.bannerInfo == null ? 0 : view.bannerInfo.infos.size();
		// With no banner info or a single banner nothing moves.
		if (count > 1) {
			view.viewPager.setCurrentItem((view.currentPosition + 1) % count, true);
		}
	}
}
