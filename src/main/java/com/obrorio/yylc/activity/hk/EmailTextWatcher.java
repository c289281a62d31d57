/*
 * TextWatcher for the email field. It mirrors the field's value into cardValue and enables the
 * confirm button only while that value is non-empty.
 */
package com.obrorio.yylc.activity.hk;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed email; the email side's button needs one. */
class EmailTextWatcher implements TextWatcher {
	private final HKAddressInfoActivity activity;

	EmailTextWatcher(HKAddressInfoActivity activity) {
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
		// The value is read through emailEdit, not the Editable, so what is kept is what the input
		// view reports.
		activity.cardValue = activity.emailEdit.getTextValue();
		activity.confirmButton.setEnabled(activity.cardValue.length() > 0);
	}
}
