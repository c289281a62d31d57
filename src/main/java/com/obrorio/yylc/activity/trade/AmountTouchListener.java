/*
 * Serves two screens, chosen by kind. A kind of 0 means an EstimateProfitActivity that scrolls to
 * its input; any other value means an OrderInfoActivity scrolled to its topOffset. The host must
 * match the kind, since it is cast.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Touching an amount input scrolls the form so the input stays above the keyboard. */
public class AmountTouchListener implements View.OnTouchListener {
	private final Activity host;
	private final int kind;

	public AmountTouchListener(EstimateProfitActivity host) {
		this(host, 0);
	}

	public AmountTouchListener(Activity host, int kind) {
		this.host = host;
		this.kind = kind;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lifting scrolls, so each tap scrolls once.
		if (event.getAction() == MotionEvent.ACTION_UP && kind == 0) {
			((EstimateProfitActivity) host).scrollToInput();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			((OrderInfoActivity) host).scrollTo(((OrderInfoActivity) host).topOffset);
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// itself.
		return false;
	}
}
