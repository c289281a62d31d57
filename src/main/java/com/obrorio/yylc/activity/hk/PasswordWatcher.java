/*
 * TextWatcher on the trade password input. afterTextChanged calls updateButtonState; the other two
 * callbacks do nothing.
 */
package com.obrorio.yylc.activity.hk;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the password updates the submit button. */
class PasswordWatcher implements TextWatcher {
	private final HKWithdrawalPswActivity activity;

	PasswordWatcher(HKWithdrawalPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The activity reads the current text itself, so the Editable is not passed on.
		activity.updateButtonState();
	}
}
