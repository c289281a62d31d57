/*
 * Gaining focus scrolls to the card input. Losing focus hides the enlarged card number hint, which
 * CardNumberTextWatcher shows again on the next edit.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class CardFocusChangeListener implements View.OnFocusChangeListener {
	private final RegisterInfoStep2Activity host;

	public CardFocusChangeListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			host.scrollToInput();
		} else {
			host.hintView.setVisibility(View.GONE);
		}
	}
}
