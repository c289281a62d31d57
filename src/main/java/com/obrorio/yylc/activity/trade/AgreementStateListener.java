/*
 * Ignores whether the box is now checked and just has OrderInfoActivity run updateSubmitState
 * again.
 */
package com.obrorio.yylc.activity.trade;

/** Ticking the agreement re-checks whether the order can be submitted. */
public class AgreementStateListener implements com.obrorio.yylc.common.AgreementStateListener {
	private final OrderInfoActivity host;

	public AgreementStateListener(OrderInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onStateChanged(boolean checked) {
		host.updateSubmitState();
	}
}
