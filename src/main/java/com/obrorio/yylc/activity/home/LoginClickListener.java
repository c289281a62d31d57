package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.security.AccountSecurity;

/** The home title bar's "登录" entry: opens the login. */
public class LoginClickListener implements View.OnClickListener {
	private final HomeActivity activity;

	public LoginClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountSecurity.startLogin(activity);
	}
}
