/*
 * Records which input was last touched on the estimate page, so KeyboardResizeListener knows
 * whether to scroll when the keyboard opens.
 */
package com.obrorio.yylc.activity.p2c;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Touching the input marks it as the place to scroll to when the keyboard opens. */
class InputTouchListener implements View.OnTouchListener {
	private final P2CEstimateProfitActivity activity;
	/**
	 * The target number is stored as given; KeyboardResizeListener only acts on 1.
	 */
	private final int target;

	InputTouchListener(P2CEstimateProfitActivity activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.scrollTarget = target;
		// Returning false leaves the touch unconsumed, so the input still takes focus and opens
		// the keyboard as usual.
		return false;
	}
}
