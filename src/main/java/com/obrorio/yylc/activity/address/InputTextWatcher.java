/*
 * Watches a text field on the address edit screen and asks the host to update the save button
 * state after every change.
 */
package com.obrorio.yylc.activity.address;

import android.text.Editable;
import android.text.TextWatcher;

/** Any input of AddressEditActivity changed: re-checks whether it can be saved. */
public class InputTextWatcher implements TextWatcher {
	private final AddressEditActivity activity;

	public InputTextWatcher(AddressEditActivity activity) {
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
		// Runs for every edit, even one character, so the button state follows the text at once.
		activity.updateSaveButtonState();
	}
}
