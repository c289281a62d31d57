/*
 * Validates the user before a phone number change. onCreate reads the title, registers a finish
 * action under "action_finish_user_validate_activitys" and queries pre-change info with a
 * PreChangeMobileCallback. applyPreChangeInfo copies a set preChangeInfo into the form. When it
 * holds a non-blank cell number, the form shows it masked, moves focus to the code field and locks
 * the phone field. onDestroy cancels the query and unregisters the finish action.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.busi.jsondata.account.user.PreChangeMobileResultInfo;
import com.obrorio.yylc.common.SpanTextBuilder;

public class UserValidateActivity extends BaseValidateActivity {

	/**
	 * While this is null, applyPreChangeInfo changes nothing.
	 */
	PreChangeMobileResultInfo preChangeInfo = null;
	private String title;

	public static Intent createIntent(Context context, String title) {
		Intent intent = new Intent();
		intent.setClass(context, UserValidateActivity.class);
		intent.putExtra("extra_info1", title);
		return intent;
	}

	void applyPreChangeInfo() {
		if (preChangeInfo != null) {
			// needCheck is applied even when no cell number comes back.
			validateForm.setNeedCheck(preChangeInfo.needCheck);
			if (!org.apache.commons.lang3.StringUtils.isBlank(preChangeInfo.cell)) {

				cellNumber = preChangeInfo.cell;
				// cellNumber keeps the unmasked number, while the form shows the result of
				// maskRange with bounds 4 and 7 and "*".
				validateForm.setPhoneText(SpanTextBuilder.maskRange(preChangeInfo.cell, 4, 7, "*"));
				// 光标移到电话号码后面
				validateForm.getCodeField().requestFocus();
				// 将电话号码框禁掉
				validateForm.getPhoneField().getEditText().setLocked(true);
			}

		}

	}

	final void requestPreChangeInfo() {
		showLoading(0, -1);
		validationBusiness.queryPreChangeMobile(this, new PreChangeMobileCallback(this));
	}

	@Override
	protected boolean parseExtras(Bundle savedInstanceState) {
		title = getIntent().getStringExtra("extra_info1");
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("extra_info1");
		}
		// The title is set on every parse, including restore, so the screen shows the saved title.
		setTitleText(title);
		return true;
	}

	@Override
	protected String getActionTag() {
		return "MODIFY_CELL_OLD";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		parseExtras(savedInstanceState);
		// Registered here and unregistered in onDestroy; subclasses inherit both through super
		// calls.
		registerFinishAction("action_finish_user_validate_activitys");
		requestPreChangeInfo();
	}

	@Override
	protected void onDestroy() {
		if (validationBusiness != null) {
			validationBusiness.cancelPreChangeMobileRequest();
		}

		unregisterFinishAction();

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		parseExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("extra_info1", title);
	}

	/**
	 * Click handling is delegated to UserValidateClickListener, which is built with this activity
	 * when the field is initialized.
	 */
	View.OnClickListener clickListener = new UserValidateClickListener(this);
}
