/*
 * Touch listener on the period input that sets inputFlag on the estimate activity.
 */
package com.obrorio.yylc.activity.hk;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Touching the period input lets the keyboard's opening scroll the form up to the inputs. */
class PeriodTouchListener implements View.OnTouchListener {
	private final HKEstimateProfitActivity activity;

	PeriodTouchListener(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputFlag = true;
		// Returning false leaves the touch to the input, so it still gains focus. The flag is only
		// set here, never cleared.
		return false;
	}
}
