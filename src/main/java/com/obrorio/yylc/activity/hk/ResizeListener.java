/*
 * Resize listener on the address screen's layout; it acts only when the height shrinks.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/**
 * The keyboard opening over the address screen scrolls the touched field into view: the detail
 * address on the region side, the email on the other.
 */
class ResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final HKAddressInfoActivity activity;

	ResizeListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			// Any state other than 2 takes the email path.
			if (activity.state == 2) {
				activity.scrollRegionDown();
			} else {
				activity.scrollAddressUp();
			}
		}
	}
}
