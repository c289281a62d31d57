/*
 * The mode is read from the view at click time, so a change made after the listener is set still
 * applies. The listener holds its own context, which is used to start the reset screen.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.activity.others.GetBackLoginPswActivity;
import com.obrorio.yylc.activity.others.GetBackTradePswActivity;

/** Opens the page that resets the password: mode 0 the login password, otherwise the trade password. */
class ForgetPasswordClickListener implements View.OnClickListener {
	private final ForgetPasswordView view;
	private final Context context;

	ForgetPasswordClickListener(ForgetPasswordView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, view.mode == 0 ? GetBackLoginPswActivity.class : GetBackTradePswActivity.class);
		// Without an Activity context, the start needs FLAG_ACTIVITY_NEW_TASK, as in
		// BaseActivity.buildIntent.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
