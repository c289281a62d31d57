/*
 * Runs checkInputFormat on LoginOldActivity whenever a field loses focus, so input is checked as
 * the user moves on and not while typing.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Leaving a field of the old login checks what was typed so far. */
public class LoginFocusListener implements View.OnFocusChangeListener {
	private final LoginOldActivity activity;

	public LoginFocusListener(LoginOldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.checkInputFormat();
		}
	}
}
