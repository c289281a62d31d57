/*
 * Clicking the ID number field scrolls the step-one page to the card field's top position, which
 * the host keeps.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class Step1CardClickListener implements View.OnClickListener {
	private final RegisterInfoStep1Activity host;

	public Step1CardClickListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.scrollTo(host.cardTop);
	}
}
