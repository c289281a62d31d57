/*
 * When the finger lifts over the name field, the page scrolls to the name position. Returning
 * false lets the field still handle the touch itself.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

public class Step1NameTouchListener implements View.OnTouchListener {
	private final RegisterInfoStep1Activity host;

	public Step1NameTouchListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollTo(host.nameTop);
		}
		return false;
	}
}
