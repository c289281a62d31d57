package com.obrorio.yylc.activity.home;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;

/** The home title bar's "登录" entry: opens the phone login. */
public class LoginClickListener implements View.OnClickListener {
	private final HomeActivity activity;

	public LoginClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginPhoneNumActivity.class));
	}
}
