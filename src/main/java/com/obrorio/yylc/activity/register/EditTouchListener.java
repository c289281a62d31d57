/*
 * Attached to fields of the SMS login screen; only the field marked 1 reacts to touches.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the code field scrolls it above the keyboard; which marks the field (1: the code).
 */
public class EditTouchListener implements View.OnTouchListener {
	private final LoginBySmsActivity host;
	private final int which;

	public EditTouchListener(LoginBySmsActivity host, int which) {
		this.host = host;
		this.which = which;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (which == 1 && event.getAction() == MotionEvent.ACTION_UP) {
			// editTopOffset is read at touch time, so a later change on the host takes effect.
			host.scrollToY(host.editTopOffset);
		}
		// Returning false lets the field take focus and show the keyboard as usual.
		return false;
	}
}
