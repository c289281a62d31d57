/*
 * Forwards every click unchanged to the host activity's onClick, so that method picks the action
 * by the view.
 */
package com.obrorio.yylc.activity.account.user;

import android.view.View;

public class ModifyLoginPwdClickListener implements View.OnClickListener {
	private final ModifyLoginPwdUserValidateActivity host;

	public ModifyLoginPwdClickListener(ModifyLoginPwdUserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.onClick(v);
	}
}
