/*
 * Dialog button handler for RegisterInfoStep2Activity.
 */
package com.obrorio.yylc.activity.register;

import android.content.DialogInterface;

/**
 * Confirmed leave: the card step closes.
 */
public class ReturnConfirmListener implements DialogInterface.OnClickListener {
	private final RegisterInfoStep2Activity host;

	public ReturnConfirmListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before finish, whichever button was pressed.
		dialog.dismiss();
		host.finish();
	}
}
