/*
 * Reads AgreementView's state through getCheckState and writes its opposite through setCheckState,
 * so each click inverts it.
 */
package com.obrorio.yylc.common;

import android.view.View;

/** A click on the agreement row toggles its check box. */
class AgreementToggleListener implements View.OnClickListener {
	private final AgreementView view;

	AgreementToggleListener(AgreementView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setCheckState(!view.getCheckState());
	}
}
