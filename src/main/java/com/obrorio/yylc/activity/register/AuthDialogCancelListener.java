/*
 * Cancel in the auth dialog closes the whole authenticate list screen, not just the dialog.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class AuthDialogCancelListener implements View.OnClickListener {
	private final AuthenticateListActivity host;

	public AuthDialogCancelListener(AuthenticateListActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
