/*
 * Every edit of the name field refreshes the host's name flag and then the next button, so the
 * button follows whether the field is empty.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * nameValid is true while the name is still missing.
 */
public class Step1NameTextWatcher implements TextWatcher {
	private final RegisterInfoStep1Activity host;

	public Step1NameTextWatcher(RegisterInfoStep1Activity host) {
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
		// An empty field sets the flag, and any character clears it.
		host.nameValid = s.length() == 0;
		host.updateNextButton();
	}
}
