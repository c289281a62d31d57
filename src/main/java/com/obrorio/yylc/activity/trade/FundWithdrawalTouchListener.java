/*
 * On finger-up it records which offset to use, amountInputY for field 1 and passwordInputY for any
 * other value, then scrolls there.
 */
package com.obrorio.yylc.activity.trade;

import android.view.MotionEvent;
import android.view.View;

/** Touching the amount (1) or the password (2) scrolls the form to that input. */
public class FundWithdrawalTouchListener implements View.OnTouchListener {
	private final FundWithdrawalActivity host;
	private final int field;

	public FundWithdrawalTouchListener(FundWithdrawalActivity host, int field) {
		this.host = host;
		this.field = field;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollTarget = field == 1 ? host.amountInputY : host.passwordInputY;
			host.scrollToField(host.scrollTarget);
		}
		// Returning false leaves the event to the EditText, so it still gains focus and opens the
		// keyboard.
		return false;
	}
}
