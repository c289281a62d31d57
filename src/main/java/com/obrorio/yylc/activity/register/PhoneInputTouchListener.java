/*
 * Scrolls LoginPhoneNumActivity to editTopOffset when a touch on the field ends.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

public class PhoneInputTouchListener implements View.OnTouchListener {
	private final LoginPhoneNumActivity host;

	public PhoneInputTouchListener(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP scrolls, so one tap scrolls once; returning false leaves the field's own
		// touch handling in place.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollToY(host.editTopOffset);
		}
		return false;
	}
}
