/*
 * Forwards the clicked view itself to PaymentValidateView's viewEventListener, so the screen can
 * tell which button was tapped; with no listener set, the click is dropped.
 */
package com.obrorio.yylc.view;

import android.view.View;

/** A tap on PaymentValidateView's code button is handed to its screen, which sends the SMS code. */
class GetCodeClickHandler implements GetCodeClickListener {
	private final PaymentValidateView view;

	GetCodeClickHandler(PaymentValidateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.viewEventListener != null) {
			view.viewEventListener.onViewClick(v);
		}
	}
}
