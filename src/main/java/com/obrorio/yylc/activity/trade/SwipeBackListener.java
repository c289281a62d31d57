/*
 * Finishes the host on a rightward fling longer than a quarter of the screen width and more than
 * twice its vertical drift. It consumes only that fling.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A swipe to the right, farther than it goes up or down, closes the screen as back does. */
public class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
	private final Activity host;

	public SwipeBackListener(Activity host) {
		this.host = host;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		// On a 1080 px wide screen the move must exceed 270 px to the right, and with 100 px of
		// vertical drift it must exceed 200 px. widthPixels / 4 is integer division, and a null
		// start event is skipped.
		if (start != null && end.getX() - start.getX() > host.getResources().getDisplayMetrics().widthPixels / 4
				&& end.getX() - start.getX() > 2 * Math.abs(end.getY() - start.getY())) {
			host.finish();
			return true;
		}
		return false;
	}
}
