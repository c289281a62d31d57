/*
 * Touch listener that calls setInputLocked(false) on the email input each time it is touched.
 */
package com.obrorio.yylc.activity.hk;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Touching the locked email field unlocks it for typing. */
class EmailTouchListener implements View.OnTouchListener {
	private final HKAddressInfoActivity activity;

	EmailTouchListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.emailEdit.setInputLocked(false);
		// Returning false lets the field handle the touch as well, so focus and the cursor still
		// follow.
		return false;
	}
}
