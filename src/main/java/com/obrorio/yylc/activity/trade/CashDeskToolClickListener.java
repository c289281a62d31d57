/*
 * Opens the pay tool list on click; before payController exists, the click is ignored.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** The cash desk's third row opens the list of pay tools. */
public class CashDeskToolClickListener implements View.OnClickListener {
	private final CashDeskActivity host;

	public CashDeskToolClickListener(CashDeskActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.payController != null) {
			host.payController.showToolList();
		}
	}
}
