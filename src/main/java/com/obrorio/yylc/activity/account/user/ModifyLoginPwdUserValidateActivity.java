/*
 * Verifies a user before a login password change. On creation it reads whether the flow came from
 * the account screen, plus a phone number; it picks a title from that flag and queries the
 * real-name state for the number with a RealNameStateCallback. initViews requests a verification
 * code, and sendVerification submits the name, ID number, biz type and entered code; both pass
 * fromAccount through to the business layer. onDestroy cancels the real-name query, the code
 * request and the validation request.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.busi.jsondata.RealNameStateInfo;

public class ModifyLoginPwdUserValidateActivity extends BaseValidateActivity {

	String phoneNumber;
	RealNameStateInfo realNameState;
	/**
	 * Chooses the title and is forwarded with both the code request and the validation request.
	 */
	boolean fromAccount;

	public static Intent createIntent(Context context, boolean isFromAccount, String phoneNum) {
		Intent intent = new Intent();
		intent.setClass(context, ModifyLoginPwdUserValidateActivity.class);
		intent.putExtra("isFromAcc", isFromAccount);
		intent.putExtra("phoneNumber", phoneNum);
		return intent;
	}

	private void updateTitle() {
		if (fromAccount) {
			setTitleText(getString(2131165626));
		} else {
			setTitleText(getString(2131165625));
		}
	}

	final void requestValidation() {
		showLoading(0, -1);
		validationBusiness.queryRealNameState(this, phoneNumber, new RealNameStateCallback(this));
	}

	@Override
	protected boolean parseExtras(Bundle savedInstanceState) {
		// Intent extras are read first and the saved bundle overrides them; this version always
		// returns true.
		fromAccount = getIntent().getBooleanExtra("isFromAcc", false);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		if (savedInstanceState != null) {
			fromAccount = savedInstanceState.getBoolean("isFromAcc");
			phoneNumber = savedInstanceState.getString("phoneNumber");
		}
		return true;
	}

	@Override
	protected String getActionTag() {
		// Returns the same "MODIFY_CELL_OLD" tag as UserValidateActivity.
		return "MODIFY_CELL_OLD";
	}

	@Override
	protected void initViews() {
		showProgress(false);
		// Name and ID number are read from the form at call time, so they reflect whatever is
		// typed when initViews runs.
		validationBusiness.sendLoginPwdCode(this, validateForm.getUserName(), validateForm.getIdCardNumber(), getBizType(), fromAccount, new LoginPwdCodeCallback(this));
	}

	@Override
	protected void sendVerification() {
		showProgress(false);
		validationBusiness.validateLoginPwdUser(this, validateForm.getUserName(), validateForm.getIdCardNumber(), getBizType(), validateForm.getVerifyCode(), fromAccount, new LoginPwdValidateCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so that fromAccount and phoneNumber are set before updateTitle
		// and requestValidation use them.
		parseExtras(savedInstanceState);

		updateTitle();

		requestValidation();
	}

	@Override
	protected void onDestroy() {
		// All three cancels run regardless of which requests were actually started.
		if (validationBusiness != null) {
			validationBusiness.cancelRealNameQuery();
			validationBusiness.cancelLoginPwdCodeRequest();
			validationBusiness.cancelLoginPwdValidateRequest();
		}

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		parseExtras(savedInstanceState);
		// Re-reads the extras before the base class restores its own state.
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isFromAcc", fromAccount);
		outState.putString("phoneNumber", phoneNumber);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Click handling is delegated to ModifyLoginPwdClickListener, which is built with this
	 * activity when the field is initialized.
	 */
	View.OnClickListener clickListener = new ModifyLoginPwdClickListener(this);
}
