/*
 * Dialog button handler for VerifyBankcardActivity that broadcasts action_remove_little_auth and
 * then closes the screen.
 */
package com.obrorio.yylc.activity.register;

import android.content.DialogInterface;
import android.content.Intent;

public class MaxAttemptsDialogListener implements DialogInterface.OnClickListener {
	private final VerifyBankcardActivity host;

	public MaxAttemptsDialogListener(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The broadcast goes out before finish, whichever button was pressed, since which is not
		// checked.
		host.sendBroadcast(new Intent("action_remove_little_auth"));
		host.finish();
	}
}
