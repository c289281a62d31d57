/*
 * When the finger lifts, shows the preview if the field holds text, or hides it if the field is
 * empty.
 */
package com.obrorio.yylc.common;

import android.view.MotionEvent;
import android.view.View;

/** Touching the phone field brings back its preview; the touch still reaches the field. */
class PhoneEditTouchListener implements View.OnTouchListener {
	private final PhoneNumberView view;

	PhoneEditTouchListener(PhoneNumberView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			PhoneEditTextWatcher.showPreview(view, view.editText.length() > 0);
		}
		// Returning false leaves the event unconsumed, so the field still gets focus, cursor
		// placement and the keyboard.
		return false;
	}
}
