/*
 * Changes the bound phone number from a single form view. The activity builds a
 * ModifyPhoneFormView, registers itself as its ViewEventListener and routes three button clicks by
 * view id. One click requests a code for the new number, sending old phone, new phone and image
 * code under "MODIFY_CELL_NEW". Another submits the old phone with the SMS code through
 * changeMobile, and the third shows an information dialog. Both network calls share one
 * UserBusiness, whose requests onDestroy cancels.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.activity.view.ModifyPhoneFormView;
import com.obrorio.yylc.activity.view.ViewEventListener;
import com.obrorio.yylc.busi.user.UserBusiness;
import com.obrorio.yylc.common.BaseActivity;
import com.zennevo.appkit.dialog.ConfirmDialog;

public class ModifyPhoneNumberActivity extends BaseActivity implements ViewEventListener {

	ModifyPhoneFormView formView;
	private UserBusiness userBusiness = null;
	/**
	 * Gates the submit branch: while it is false, a submit click shows a toast and sends nothing.
	 */
	boolean phoneBound = false;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ModifyPhoneNumberActivity.class);
		return intent;
	}

	protected void requestChangeOldPhone() {
		showProgress(false);
		// Shows progress first and hands the result to ModifyPhoneCallback.
		userBusiness.changeMobile(this, formView.getOldPhone(), formView.getSmsCode(), new ModifyPhoneCallback(this));
	}

	protected void requestChangeNewPhone() {
		showProgress(false);
		userBusiness.sendMobileCode(this, formView.getOldPhone(), formView.getNewPhone(), formView.getImageCode(), "MODIFY_CELL_NEW", new NewPhoneCodeCallback(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(2130903316);
		userBusiness = new UserBusiness();

		formView = new ModifyPhoneFormView(this);
		// Registering this activity as the listener is what routes the form's clicks to
		// onViewClick.
		formView.setViewEventListener(this);

		setTitleText(getString(2131165252));
		formView.setEditable(false);
		formView.setOldPhoneHint(getString(2131165251));

		formView.setNewPhoneHint(getString(2131165250));
		formView.setSubmitText(getString(2131165237));
	}

	@Override
	protected void onDestroy() {
		if (userBusiness != null) {
			userBusiness.cancelChangeMobileRequest();
			userBusiness.cancelSendMobileCodeRequest();
		}
		super.onDestroy();
	}

	@Override
	public void onViewClick(View viewClicked) {
		// Only these three ids are handled; clicks from any other view do nothing.
		if (viewClicked.getId() == 2131625364) {
			if (phoneBound) {
				if (formView.checkSubmitInput()) {
					requestChangeOldPhone();
				}
			} else {
				showToast(getString(2131165249), true);
			}
		} else if (viewClicked.getId() == 2131625362) {
			// The new-phone input is checked first, and a failed check sends no code request.
			if (formView.checkNewPhoneInput()) {
				requestChangeNewPhone();
			}
		} else if (viewClicked.getId() == 2131625363) {
			ConfirmDialog.show(this, 3, getString(2131165321),
					"我知道了");
		}
	}

}
