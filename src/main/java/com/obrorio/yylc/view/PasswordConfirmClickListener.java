/*
 * The regex needs exactly six ASCII digits, so input such as "12345" or "12345a" sets the error
 * text. A valid entry clears any old error before the request, which reports back through
 * PasswordCheckCallback.
 */
package com.obrorio.yylc.view;

import android.view.View;

/** Confirm in the PasswordDialog: six digits go to the server to be checked, anything else shows an error. */
class PasswordConfirmClickListener implements View.OnClickListener {
	private final PasswordDialog dialog;

	PasswordConfirmClickListener(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!dialog.getPassword().matches("\\d{6}")) {
			dialog.errorText.setText("请输入6位数字交易密码");
			return;
		}
		dialog.errorText.setText("");
		dialog.userBusiness.checkPayPassword(dialog.getContext(), dialog.getPassword(), new PasswordCheckCallback(dialog));
	}
}
