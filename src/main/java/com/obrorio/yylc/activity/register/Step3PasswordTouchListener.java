/*
 * When the finger lifts over the password field, the host scrolls the input into view. Returning
 * false lets the field still handle the touch.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

public class Step3PasswordTouchListener implements View.OnTouchListener {
	private final RegisterInfoStep3Activity host;

	public Step3PasswordTouchListener(RegisterInfoStep3Activity host) {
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
