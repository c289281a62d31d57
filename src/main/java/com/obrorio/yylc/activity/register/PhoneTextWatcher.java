/*
 * Watches the code field of LoginRegisterActivity step 2.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The submit button of step 2 waits for a code.
 */
public class PhoneTextWatcher implements TextWatcher {
	private final LoginRegisterActivity host;

	public PhoneTextWatcher(LoginRegisterActivity host) {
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
		// Enabled exactly when at least one character is present; clearing the field disables
		// okButton again.
		host.okButton.setEnabled(s.length() > 0);
	}
}
