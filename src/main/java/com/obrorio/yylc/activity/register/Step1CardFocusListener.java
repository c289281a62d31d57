/*
 * Only toggles the echo view, so gaining focus on an empty field still leaves the echo hidden.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

/**
 * Shows the big echo of the ID number while its field has focus.
 */
public class Step1CardFocusListener implements View.OnFocusChangeListener {
	private final RegisterInfoStep1Activity host;

	public Step1CardFocusListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both conditions must hold, so losing focus always hides the echo whatever the text is.
		host.bigHint.setVisibility(hasFocus && host.cardInput.getTextValue().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
