/*
 * Unlocks the phone input on any touch event and returns false, so the touch still reaches the
 * view, which can then take focus as usual.
 */
package com.obrorio.yylc.activity.market;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the friend's phone input unlocks it for typing. */
public class PhoneTouchListener implements View.OnTouchListener {
	private final SpeakTaskActivity activity;

	public PhoneTouchListener(SpeakTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.phoneInput.setInputLocked(false);
		return false;
	}
}
