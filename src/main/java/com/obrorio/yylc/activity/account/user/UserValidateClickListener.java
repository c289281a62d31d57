/*
 * Forwards each click to UserValidateActivity.onClick, which picks the action by the clicked view.
 */
package com.obrorio.yylc.activity.account.user;

import android.view.View;

public class UserValidateClickListener implements View.OnClickListener {
	private final UserValidateActivity host;

	public UserValidateClickListener(UserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.onClick(v);
	}
}
