/*
 * When the name field gains focus, the step-one page scrolls to the name field's top. Losing focus
 * does nothing.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class Step1NameFocusListener implements View.OnFocusChangeListener {
	private final RegisterInfoStep1Activity host;

	public Step1NameFocusListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			host.scrollTo(host.nameTop);
		}
	}
}
