/*
 * Scrolls the estimate page up to the amount input when the layout shrinks while that input is the
 * marked scroll target.
 */
package com.obrorio.yylc.activity.p2c;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** When the keyboard opens over a touched input, the input is scrolled into view. */
class KeyboardResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final P2CEstimateProfitActivity activity;

	KeyboardResizeListener(P2CEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// A smaller height means the keyboard opened, for example h 1000 after oldh 1800; a
		// growing height (keyboard closing) or any other target does nothing.
		if (h < oldh && activity.scrollTarget == 1) {
			activity.scrollToPosition(activity.inputTopOffset);
		}
	}
}
