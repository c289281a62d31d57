/*
 * Reacts to the sale countdown ending by optionally animating the notice away and then always
 * reloading the detail.
 */
package com.obrorio.yylc.activity.p2c;

import com.obrorio.yylc.common.CountDownFinishListener;

/** The sale opened: the notice gives way to the detail, loaded again for its new state. */
class P2CCountDownFinishListener implements CountDownFinishListener {
	private final P2CDetailActivity activity;

	P2CCountDownFinishListener(P2CDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountDownFinish(boolean alreadyOver) {
		// alreadyOver being true skips the switch animation, but the detail is still loaded again
		// so it shows the current state.
		if (!alreadyOver) {
			activity.playSwitchAnimation();
		}
		activity.loadFundDetail();
	}
}
