/*
 * Any dialog button wired to this, whatever its which value, calls requestDepositPermission; the
 * limit is not checked again here.
 */
package com.obrorio.yylc.activity.trade;

import android.content.DialogInterface;

/** Confirming the over-limit dialog asks for the deposit anyway; the server has the last word. */
public class DepositLimitDialogCallback implements DialogInterface.OnClickListener {
	private final TradeDepositActivity host;

	public DepositLimitDialogCallback(TradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.requestDepositPermission();
	}
}
