/*
 * Sets the pay password through the shared password form. onCreate first checks for a stored user
 * id and sends the user to login when it is empty. Otherwise it creates a UserBusiness, restores a
 * title and subtitle from the intent or saved state, and labels the form. A submit click that
 * passes checkPayInput calls setPayPassword with the account name and the subtitle, and onDestroy
 * cancels that request.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.user.UserBusiness;
import com.obrorio.yylc.utility.AppUtils;

public class PayPasswordActivity extends PasswordFormActivity {

	private UserBusiness payBusiness;
	private String title;
	/**
	 * Never displayed here; it is passed to setPayPassword as its third argument.
	 */
	private String subtitle;

	public static Intent createIntent(Context context, String title, String subtitle) {
		Intent intent = new Intent();
		intent.setClass(context, PayPasswordActivity.class);
		intent.putExtra("extra_info1", title);
		intent.putExtra("extra_info2", subtitle);
		return intent;
	}

	/**
	 * Intent extras first, then the saved bundle overrides them; missing saved keys become null.
	 */
	private void restoreState(Bundle savedInstanceState) {
		title = getIntent().getStringExtra("extra_info1");
		subtitle = getIntent().getStringExtra("extra_info2");
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("extra_info1");
			subtitle = savedInstanceState.getString("extra_info2");
		}
	}

	private void initViews() {
		setTitleText(title);
		setPasswordHint(getString(2131165474));
		setPasswordTip(getString(2131165477));
		setConfirmHint(getString(2131165456));
		setConfirmTip(getString(2131165457));
		setSubmitText(getString(2131165476));
	}

	private void submitPayPassword() {
		showProgress(false);
		payBusiness.setPayPassword((Context) this, getAccountName(), subtitle, (DataCallback) new PayPasswordCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the login branch payBusiness stays null and no extras are read, which is why
		// onDestroy null-checks it.
		if (AppUtils.isEmpty(AppUtils.getUserId(getApplicationContext()))) {
			AccountSecurity.gotoLogin(this);
		} else {
			payBusiness = new UserBusiness();
			restoreState(savedInstanceState);
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		if (payBusiness != null)
			payBusiness.cancelSetPassword();
		super.onDestroy();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Also re-reads the intent before the saved values replace it.
		restoreState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("extra_info1", title);
		outState.putString("extra_info2", subtitle);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewClick(View viewClicked) {
		// && short-circuits, so checkPayInput runs only for the submit id, and the request goes
		// out only when the check passes.
		if (viewClicked.getId() == 2131625172 && passwordForm.checkPayInput()) {
			submitPayPassword();
		}
	}

}
