/*
 * PaymentValidateView registers this listener on its agreement control; a change either way
 * re-runs refreshButtonState, and the checked value passed in is not used.
 */
package com.obrorio.yylc.view;

import com.obrorio.yylc.common.AgreementStateListener;

/** Ticking the agreement may enable PaymentValidateView's submit button. */
class AgreementStateHandler implements AgreementStateListener {
	private final PaymentValidateView view;

	AgreementStateHandler(PaymentValidateView view) {
		this.view = view;
	}

	@Override
	public void onStateChanged(boolean checked) {
		view.refreshButtonState();
	}
}
