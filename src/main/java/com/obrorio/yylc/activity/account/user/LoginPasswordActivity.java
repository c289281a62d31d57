/*
 * Sets a login password through a password form. createIntent packs a mode, a flag and an account
 * into extras, and onCreate restores them and labels the form by mode. A submit click that passes
 * checkLoginInput calls setLoginPassword on UserBusiness with a LoginPasswordCallback. The same
 * three extras round-trip through onSaveInstanceState and restoreState, so the chosen title and
 * flag survive recreation, and onDestroy cancels any pending request.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.busi.user.UserBusiness;

public class LoginPasswordActivity extends PasswordFormActivity {

	/**
	 * Created in onCreate and used both to submit the password and to cancel that request in
	 * onDestroy.
	 */
	private UserBusiness loginBusiness;
	String	 mode;
	private boolean flag;
	String account;

	public static Intent createIntent(Context context, String mode, boolean flag, String account) {
		Intent intent = new Intent();
		intent.setClass(context, LoginPasswordActivity.class);
		intent.putExtra("extra_info1", mode);
		intent.putExtra("extra_info2", flag);
		intent.putExtra("extra_info3", account);
		return intent;
	}

	/**
	 * Intent extras are read first and then replaced by the saved bundle when one exists. A saved
	 * bundle that lacks a key yields null for the strings and false for the flag, not the intent
	 * value.
	 */
	private void restoreState(Bundle savedInstanceState) {
		mode = getIntent().getStringExtra("extra_info1");
		flag = getIntent().getBooleanExtra("extra_info2", false);
		account = getIntent().getStringExtra("extra_info3");
		if (savedInstanceState != null) {
			mode = savedInstanceState.getString("extra_info1");
			flag = savedInstanceState.getBoolean("extra_info2");
			account = savedInstanceState.getString("extra_info3");
		}
	}

	private void initViews() {
		// StringUtils.equals is null-safe, so a missing mode falls to the last branch, which uses
		// the same title as "set"; "modify" and "findBack" each get their own title.
		if (org.apache.commons.lang3.StringUtils.equals(mode, "modify"))
			setTitleText(getString(2131165626));
		else if (org.apache.commons.lang3.StringUtils.equals(mode, "set"))
			setTitleText(getString(2131165318));
		else if (org.apache.commons.lang3.StringUtils.equals(mode, "findBack"))
			setTitleText(getString(2131165625));
		else
			setTitleText(getString(2131165318));
		setPasswordHint(getString(2131165467));
		setPasswordTip(getString(2131165468));
		setConfirmHint(getString(2131165437));
		setConfirmTip(getString(2131165438));
		setSubmitText(getString(2131165362));
	}

	private void submitLogin() {
		showProgress(false);
		// The flag from the intent is passed through unchanged, while the account name comes from
		// getAccountName, not from the account field.
		loginBusiness.setLoginPassword(this, getAccountName(), flag, new LoginPasswordCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginBusiness = new UserBusiness();
		restoreState(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancels any set-password request that submitLogin started.
		if (loginBusiness != null)
			loginBusiness.cancelSetPassword();
		super.onDestroy();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoreState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("extra_info1", mode);
		outState.putBoolean("extra_info2", flag);
		outState.putString("extra_info3", account);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewClick(View viewClicked) {
		// Because && short-circuits, the input check runs only for the submit view id, and a
		// failed check leaves the request unsent.
		if (viewClicked.getId() == 2131625172 && passwordForm.checkLoginInput()) {
			submitLogin();
		}
	}

}
