/*
 * When the finger lifts off the card field, asks the step-2 screen to scroll its input into view.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

public class CardTouchListener implements View.OnTouchListener {
	private final RegisterInfoStep2Activity host;

	public CardTouchListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollToInput();
		}
		// Returning false leaves the event to the field, which still takes focus and shows the
		// keyboard.
		return false;
	}
}
