/*
 * TextWatcher for the street address field. Only afterTextChanged acts: it copies the whole text
 * into the address activity and lets the activity recompute the submit button.
 */
package com.obrorio.yylc.activity.hk;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed street address; saving needs it and a region. */
class DetailTextWatcher implements TextWatcher {
	private final HKAddressInfoActivity activity;

	DetailTextWatcher(HKAddressInfoActivity activity) {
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
		// This runs on every edit, so detailString follows the full current text and is empty
		// after the field is cleared.
		activity.detailString = s.toString();
		activity.updateSubmitState();
	}
}
