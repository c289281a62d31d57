/*
 * On finger-up, asks TradeDepositActivity to scroll the amount input into view. It returns false
 * so the EditText still handles the touch and takes focus.
 */
package com.obrorio.yylc.activity.trade;

import android.view.MotionEvent;
import android.view.View;

/** Touching the amount box scrolls it into view above the keyboard. */
public class MoneyTouchListener implements View.OnTouchListener {
	private final TradeDepositActivity host;

	public MoneyTouchListener(TradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollToInput();
		}
		return false;
	}
}
