/*
 * Filters the bank list of BankSelectActivity by the search text after every edit.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
	private final BankSelectActivity host;

	public SearchTextWatcher(BankSelectActivity host) {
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
		// The whole current text is passed each time, so clearing the field calls filterItems with
		// an empty string.
		host.filterItems(s.toString());
	}
}
