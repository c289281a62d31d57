/*
 * When the finger lifts off the amount field, asks the verify screen to scroll its input into
 * view.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

public class AmountTouchListener implements View.OnTouchListener {
	private final VerifyBankcardActivity host;

	public AmountTouchListener(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollToInput();
		}
		// Returning false leaves the touch unconsumed, so the field still takes focus and shows
		// the keyboard.
		return false;
	}
}
