/*
 * Sends every view passed to onAction on to GetBackLoginPswActivity.handleClick, so all per-button
 * logic of the find-login-password page stays in the activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of GetBackLoginPswActivity: toolbar of the find-login-password page; hands the view to the owner. */
public class GetBackClickListener extends ActionListener {
	private final GetBackLoginPswActivity activity;

	public GetBackClickListener(GetBackLoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
