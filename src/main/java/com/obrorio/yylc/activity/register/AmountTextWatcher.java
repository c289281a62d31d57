/*
 * Enables the verify screen's next button as soon as the amount field holds any text and disables
 * it when the field is emptied.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

public class AmountTextWatcher implements TextWatcher {
	private final VerifyBankcardActivity host;

	public AmountTextWatcher(VerifyBankcardActivity host) {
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
		// Only length is checked here: any single character enables the button, and the amount's
		// format is not validated.
		host.nextButton.setEnabled(s.length() > 0);
	}
}
