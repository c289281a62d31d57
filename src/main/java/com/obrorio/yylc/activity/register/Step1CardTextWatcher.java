/*
 * Runs after every edit and keeps the echo and the host's card flag in step with the field, then
 * asks the host to recompute the next button.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Echoes the ID number in big grouped digits; cardValid is true while it is still missing.
 */
public class Step1CardTextWatcher implements TextWatcher {
	private final RegisterInfoStep1Activity host;

	public Step1CardTextWatcher(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		host.bigHint.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		// The echo text is updated even while hidden, so it is already current when focus later
		// shows it.
		host.bigHint.setSeparateText(s.toString());
		host.cardValid = s.length() == 0;
		host.updateNextButton();
	}
}
