/*
 * Shared by the phone and code fields. Only afterTextChanged acts, so the button states are
 * recomputed after every edit, including text set in code.
 */
package com.obrorio.yylc.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Every change of the phone or code field re-checks PaymentValidateView's buttons. */
class InputTextWatcher implements TextWatcher {
	private final PaymentValidateView view;

	InputTextWatcher(PaymentValidateView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.refreshButtonState();
	}
}
