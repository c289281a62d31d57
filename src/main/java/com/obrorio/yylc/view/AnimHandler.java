/*
 * A main-looper handler that changes AnimPromotionView's contentView width by 20 px per message.
 * It re-sends the same message every 50 ms until the width reaches contentWidth (message 1) or 0
 * (message 0). At 0 it hides the view and calls reset.
 */
package com.obrorio.yylc.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Widens (message 1) or narrows (message 0) AnimPromotionView's text a step every 50 ms. */
class AnimHandler extends Handler {
	private static final int STEP = 20;
	private final AnimPromotionView view;

	AnimHandler(AnimPromotionView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Clamped, so the width never passes contentWidth: a width of 90 with a content width
			// of 100 goes to 100, and the loop stops.
			view.currentWidth = Math.min(view.contentWidth, view.currentWidth + STEP);
			view.contentView.setWidth(view.currentWidth);
			if (view.currentWidth < view.contentWidth) {
				sendEmptyMessageDelayed(1, 50);
			}
		} else {
			view.currentWidth = Math.max(0, view.currentWidth - STEP);
			view.contentView.setWidth(view.currentWidth);
			if (view.currentWidth > 0) {
				sendEmptyMessageDelayed(0, 50);
			} else {
				view.contentView.setVisibility(View.GONE);
				view.reset();
			}
		}
	}
}
