/*
 * On a finger lift, scrolls the password into view. It returns false so the touched view still
 * handles the touch itself.
 */
package com.obrorio.yylc.activity.trade;

import android.view.MotionEvent;
import android.view.View;

/** Touching the password scrolls it into view. */
public class DepositPasswordTouchListener implements View.OnTouchListener {
	private final OldUserTradeDepositActivity host;

	public DepositPasswordTouchListener(OldUserTradeDepositActivity host) {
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
