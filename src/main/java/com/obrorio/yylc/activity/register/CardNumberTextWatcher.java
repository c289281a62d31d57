/*
 * Runs after every edit of the step-2 card field and updates the host's state in a fixed order.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the typed card number, echoes it in big groups of four and re-evaluates the bind button.
 */
public class CardNumberTextWatcher implements TextWatcher {
	private final RegisterInfoStep2Activity host;

	public CardNumberTextWatcher(RegisterInfoStep2Activity host) {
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
		// Read from cardIdEdit's getTextValue rather than from s, so the stored number is whatever
		// that view reports.
		host.accountNumber = host.cardIdEdit.getTextValue();
		// Hint visibility follows s: empty text hides the hint and any text shows it.
		host.hintView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		host.hintView.setSeparateText(host.accountNumber);
		// Runs last, so the submit check sees the accountNumber just stored.
		host.updateSubmitState();
	}
}
