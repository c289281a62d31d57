/*
 * Verifies a user before a pay password change, reusing UserValidateActivity's flow with
 * pay-password requests. The caller's source string and an optional extra bundle arrive through
 * the intent and are saved and restored across recreation. The source picks the title and is sent
 * with both the code request and the validation. onDestroy cancels the two pay-password requests
 * and then lets the parent tear down its own.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.callback.DataCallback;

public class ModifyPayPwdUserValidateActivity extends UserValidateActivity {

	/**
	 * Only saved and restored here; it is null when the activity is created through
	 * createIntentForSource.
	 */
	private Bundle extraBundle = null;

	String source = null;

	/**
	 * Delegates with a null extra bundle.
	 */
	public static Intent createIntentForSource(Context context, String source) {
		return createIntentWithBundle(context, source, null);
	}

	public static Intent createIntentWithBundle(Context context, String source, Bundle extraBundle) {
		Intent intent = new Intent();
		intent.setClass(context, ModifyPayPwdUserValidateActivity.class);
		intent.putExtra("extra_info1", source);
		intent.putExtra("bundle", extraBundle);
		return intent;
	}

	private void applySourceTitle() {
		// There are three cases: the bank-management source gets a fixed literal title, the
		// account-center source gets one resource string, and everything else, including null,
		// gets another.
		if (org.apache.commons.lang3.StringUtils.equals(source, "yylc&goapp&manageBank")) {
			setTitleText("身份信息确认");
		} else if (org.apache.commons.lang3.StringUtils.equals(source, "yylc&goapp&accountCenter")) {
			setTitleText(getResources().getString(2131165627));
		} else {
			setTitleText(getResources().getString(2131165628));
		}
	}

	@Override
	protected boolean parseExtras(Bundle savedInstanceState) {
		source = getIntent().getStringExtra("extra_info1");
		extraBundle = getIntent().getBundleExtra("bundle");
		if (savedInstanceState != null) {
			source = savedInstanceState.getString("extra_info1");
			extraBundle = savedInstanceState.getBundle("bundle");
		}
		return true;
	}

	@Override
	protected void initViews() {
		showProgress(false);
		// The code request carries the source, biz type, name and ID number from the form.
		validationBusiness.sendPayPwdCode((Context) this, source, getBizType(), validateForm.getUserName(), validateForm.getIdCardNumber(), (DataCallback) new PayPwdCodeCallback(this));
	}

	@Override
	protected void sendVerification() {
		showProgress(false);
		// Unlike the code request, the validation sends only the source and the entered code.
		validationBusiness.validatePayPwdUser(this, source, validateForm.getVerifyCode(), new PayPwdValidateCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// UserValidateActivity.onCreate runs first. Through dynamic dispatch it calls this class's
		// parseExtras, registers the finish action and requests pre-change info; parseExtras then
		// runs again here.
		super.onCreate(savedInstanceState);
		if (!parseExtras(savedInstanceState)) {
			AccountSecurity.gotoLogin(this);
		} else {
			applySourceTitle();
		}
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy then cancels the pre-change query and unregisters the finish action in
		// UserValidateActivity.
		if (validationBusiness != null) {
			validationBusiness.cancelPayPwdCodeRequest();
			validationBusiness.cancelPayPwdValidateRequest();
		}

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		parseExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("extra_info1", source);
		// A null extraBundle is stored as null, so a restored activity also sees null.
		outState.putBundle("bundle", extraBundle);
		super.onSaveInstanceState(outState);
	}

}
