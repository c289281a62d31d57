/*
 * Confirms the token-timeout dialog by starting the login flow and then finishing the timeout
 * activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.busi.security.AccountSecurity;

/** Confirm of the token-timeout dialog: closes it and opens the login page. */
public class TimeOutConfirmListener implements View.OnClickListener {
	private final TimeOutActivity activity;

	public TimeOutConfirmListener(TimeOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountSecurity.goToLogin(activity);
		// Finishing after goToLogin keeps the timeout page from staying under the login page.
		activity.finish();
	}
}
