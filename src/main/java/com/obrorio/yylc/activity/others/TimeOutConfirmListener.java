package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.activity.register.LoginRegisterActivity;

/** Confirm of the token-timeout dialog: closes it and opens the login page. */
public class TimeOutConfirmListener implements View.OnClickListener {
	private final TimeOutActivity activity;

	public TimeOutConfirmListener(TimeOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginRegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
