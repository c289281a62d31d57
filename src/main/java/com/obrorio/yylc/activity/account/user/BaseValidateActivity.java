/*
 * onCreate builds the form and points both buttons at onClick. onClick either sends a code through
 * initViews or checks the inputs and calls sendVerification. Subclasses supply the action tag that
 * both requests carry and may override either step; the replies go to ValidateCodeCallback and
 * OldPhoneCheckCallback.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.user.UserBusiness;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.PhoneValidator;

/**
 * Checks the user before a security change: an SMS code to the account's phone (with name and ID
 * number when the server asks), then the code. By default it checks the old phone before a phone
 * change; subclasses send and check other codes.
 */
public abstract class BaseValidateActivity extends BaseActivity implements View.OnClickListener {
	protected UserBusiness validationBusiness = new UserBusiness();
	protected ValidateForm validateForm;
	/** The account's phone when the server told it (the field then shows it masked). */
	protected String cellNumber;

	protected abstract boolean parseExtras(Bundle savedInstanceState);

	protected abstract String getActionTag();

	protected String getBizType() {
		return getActionTag();
	}

	/**
	 * A phone the account already has is used before the typed one; with cellNumber null or empty,
	 * the form's phone field is used instead.
	 */
	final String getPhone() {
		return AppUtils.isEmpty(cellNumber) ? validateForm.getPhone() : cellNumber;
	}

	/** Sends the SMS code (the get-code button). */
	protected void initViews() {
		// A malformed number is rejected before any request, so no progress is shown for it.
		if (!PhoneValidator.isPhoneNumber(getPhone())) {
			AppUtils.showToast(this, 1, "请输入正确的手机号码");
			return;
		}
		showProgress(false);
		// The two empty strings are passed as they are. The action tag goes with this request and
		// again with the check in sendVerification, so both calls use the same tag.
		validationBusiness.sendMobileCode(this, getPhone(), "", "", getActionTag(), new ValidateCodeCallback(this));
	}

	/** Checks the typed code (the submit button). */
	protected void sendVerification() {
		showProgress(false);
		validationBusiness.checkMobileCode(this, getPhone(), validateForm.getVerifyCode(), getActionTag(),
				new OldPhoneCheckCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.validate_get_code) {
			initViews();
		} else if (v.getId() == R.id.validate_submit) {
			// Name and ID number are required only while the form's needCheck flag is on. They are
			// checked before the code, so an empty name is reported first even when the code is
			// empty too.
			if (validateForm.isNeedCheck() && (validateForm.getUserName().length() == 0 || validateForm.getIdCardNumber().length() == 0)) {
				AppUtils.showToast(this, 1, "请输入姓名和身份证号");
			} else if (validateForm.getVerifyCode().length() == 0) {
				AppUtils.showToast(this, 1, "请输入验证码");
			} else {
				sendVerification();
			}
		}
	}

	final void onCodeSent() {
		// Disables the get-code button and moves focus to the code field, ready for the code that
		// was just sent.
		validateForm.getCodeButton.setEnabled(false);
		validateForm.getCodeField().requestFocus();
		AppUtils.showToast(this, 2, "验证码已发送");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_user_validate);
		validateForm = new ValidateForm(this);
		// Starts with the name and ID check off, so only the code is required until
		// setNeedCheck(true) is called.
		validateForm.setNeedCheck(false);
		validateForm.getCodeButton.setOnClickListener(this);
		validateForm.submitButton.setOnClickListener(this);
	}

	/**
	 * Non-null only between registerFinishAction and unregisterFinishAction; null means nothing is
	 * registered.
	 */
	private FinishActionReceiver finishReceiver;

	/**
	 * Registers a FinishActionReceiver for the given broadcast action; it stays registered until
	 * unregisterFinishAction is called.
	 */
	protected void registerFinishAction(String action) {
		finishReceiver = new FinishActionReceiver(this);
		registerReceiver(finishReceiver, new android.content.IntentFilter(action));
	}

	protected void unregisterFinishAction() {
		// The null check makes extra or unmatched calls do nothing, and clearing the field stops a
		// second unregister.
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
	}

	/**
	 * Starts the next step and finishes this one, so Back skips the finished check.
	 */
	final void openNext(Intent intent) {
		startActivity(intent);
		finish();
	}
}
