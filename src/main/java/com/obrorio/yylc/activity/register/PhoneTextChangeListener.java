/*
 * Re-evaluates the next button of LoginPhoneNumActivity after every edit of the watched field.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextChangeListener implements TextWatcher {
	private final LoginPhoneNumActivity host;

	public PhoneTextChangeListener(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Only this callback acts, so the button sees the text after the edit.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		host.updateNextButton();
	}
}
