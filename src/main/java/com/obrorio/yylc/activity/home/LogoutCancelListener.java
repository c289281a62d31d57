package com.obrorio.yylc.activity.home;

import android.view.View;

/** The logout dialog's cancel: the user stays logged in. */
public class LogoutCancelListener implements View.OnClickListener {
	private final MoreActivity activity;

	public LogoutCancelListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
