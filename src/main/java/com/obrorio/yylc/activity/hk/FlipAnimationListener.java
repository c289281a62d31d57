/*
 * Animation listener built with the card state at flip time. When the flip ends it switches the
 * address activity to the other side; the start and repeat callbacks do nothing.
 */
package com.obrorio.yylc.activity.hk;

import android.view.View;
import android.view.animation.Animation;

/** When the card has turned, the other side shows: from the email side the postal one, and back. */
class FlipAnimationListener implements Animation.AnimationListener {
	private final HKAddressInfoActivity activity;
	private final int state;

	FlipAnimationListener(HKAddressInfoActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// State 1 is the side being left, so the region picker side is shown.
		if (state == 1) {
			activity.showRegionPicker();
		} else {
			// Otherwise the state is set back to 1. The region scroll is made INVISIBLE, which
			// keeps its layout space, and the prompt for type 1 is shown.
			activity.state = 1;
			activity.regionScroll.setVisibility(View.INVISIBLE);
			activity.addressScroll.setVisibility(View.VISIBLE);
			activity.detailLabel.setVisibility(View.VISIBLE);
			activity.showPromptByType(1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
