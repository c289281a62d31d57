/*
 * Forwards a click on the pay button to CashDeskActivity.confirmPay; the clicked view isn't read.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** The pay button: asks for the trade password when needed, then pays. */
public class CashDeskPayClickListener implements View.OnClickListener {
	private final CashDeskActivity host;

	public CashDeskPayClickListener(CashDeskActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.confirmPay();
	}
}
