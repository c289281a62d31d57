/*
 * When the finger lifts over the ID field, the page scrolls to the card field. Returning false
 * leaves the touch for the field to handle as usual.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

public class Step1CardTouchListener implements View.OnTouchListener {
	private final RegisterInfoStep1Activity host;

	public Step1CardTouchListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollTo(host.cardTop);
		}
		return false;
	}
}
