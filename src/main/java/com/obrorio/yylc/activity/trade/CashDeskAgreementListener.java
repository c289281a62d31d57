/*
 * Any change of the agreement box, checked or not, has CashDeskActivity run refreshPayState with
 * true; the new state itself isn't passed on.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.common.AgreementStateListener;

/** Ticking the cash desk's agreement re-checks whether it can pay. */
public class CashDeskAgreementListener implements AgreementStateListener {
	private final CashDeskActivity host;

	public CashDeskAgreementListener(CashDeskActivity host) {
		this.host = host;
	}

	@Override
	public void onStateChanged(boolean checked) {
		host.refreshPayState(true);
	}
}
