/*
 * After each password edit, the finish button is recomputed from the host's agreement flag and the
 * new text. This is the same rule the check-box click applies.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

public class Step3PasswordWatcher implements TextWatcher {
	private final RegisterInfoStep3Activity host;

	public Step3PasswordWatcher(RegisterInfoStep3Activity host) {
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
		host.finishButton.setEnabled(host.ready && s.length() > 0);
	}
}
