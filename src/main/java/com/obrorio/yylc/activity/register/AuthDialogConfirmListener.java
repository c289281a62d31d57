/*
 * Confirm in the auth dialog makes the authenticate list screen run requestAuth.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class AuthDialogConfirmListener implements View.OnClickListener {
	private final AuthenticateListActivity host;

	public AuthDialogConfirmListener(AuthenticateListActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.requestAuth();
	}
}
