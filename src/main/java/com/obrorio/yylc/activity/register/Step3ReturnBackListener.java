/*
 * A dialog button handler on step three: it dismisses the dialog and then finishes the screen,
 * whichever button it is attached to.
 */
package com.obrorio.yylc.activity.register;

import android.content.DialogInterface;

public class Step3ReturnBackListener implements DialogInterface.OnClickListener {
	private final RegisterInfoStep3Activity host;

	public Step3ReturnBackListener(RegisterInfoStep3Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.finish();
	}
}
