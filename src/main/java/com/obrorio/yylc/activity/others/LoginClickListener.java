/*
 * Forwards every view given to onAction to LoginOldActivity.handleClick, which keeps all button
 * decisions of the old login in the activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of LoginOldActivity: buttons of the old ID-number login; hands the view to the owner. */
public class LoginClickListener extends ActionListener {
	private final LoginOldActivity activity;

	public LoginClickListener(LoginOldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
