/*
 * Touch listener on the street address field. If the region wheels are open, it hides them and
 * refreshes the region text.
 */
package com.obrorio.yylc.activity.hk;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Touching the street address closes the region wheels. */
class EditTouchListener implements View.OnTouchListener {
	private final HKAddressInfoActivity activity;

	EditTouchListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.isWheelShowing()) {
			activity.wheelContainer.setVisibility(View.GONE);
			activity.updateRegionText();
		}
		// Returning false leaves the touch to the field, so it still takes focus as usual.
		return false;
	}
}
