/*
 * A click on the card field asks the step-2 screen to run scrollToInput.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class CardClickListener implements View.OnClickListener {
	private final RegisterInfoStep2Activity host;

	public CardClickListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.scrollToInput();
	}
}
