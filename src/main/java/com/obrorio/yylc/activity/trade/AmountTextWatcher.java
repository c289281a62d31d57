/*
 * Watches the order's amount field and has OrderInfoActivity run updateSubmitState after every
 * edit; the two earlier callbacks do nothing.
 */
package com.obrorio.yylc.activity.trade;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the amount re-checks whether the order can be submitted. */
public class AmountTextWatcher implements TextWatcher {
	private final OrderInfoActivity host;

	public AmountTextWatcher(OrderInfoActivity host) {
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
		// Runs after the text has changed, so the check sees the new amount.
		host.updateSubmitState();
	}
}
