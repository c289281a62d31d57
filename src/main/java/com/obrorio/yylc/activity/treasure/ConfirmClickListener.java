/*
 * Validates the transfer-out amount on confirm and creates the order only if the input is valid.
 */
package com.obrorio.yylc.activity.treasure;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Confirm: a valid amount creates the transfer order. */
public class ConfirmClickListener extends ClickListener {
	private final TreasureTransferOutActivity host;

	public ConfirmClickListener(TreasureTransferOutActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		if (host.validateInput()) {
			host.confirmRedeem();
		}
	}
}
