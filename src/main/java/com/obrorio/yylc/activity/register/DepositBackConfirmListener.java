/*
 * Positive answer of the leave-deposit dialog: the dialog is dismissed first, then the deposit
 * confirm screen closes.
 */
package com.obrorio.yylc.activity.register;

import android.content.DialogInterface;

public class DepositBackConfirmListener implements DialogInterface.OnClickListener {
	private final NewUserDepositConfirmActivity host;

	public DepositBackConfirmListener(NewUserDepositConfirmActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.finish();
	}
}
