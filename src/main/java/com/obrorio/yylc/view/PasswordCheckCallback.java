/*
 * A null result means the check failed, and errorDesc is shown in the dialog, which stays open for
 * another try. Any non-null result counts as accepted.
 */
package com.obrorio.yylc.view;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/** The server's check of the entered trade password: a right one closes the dialog and tells the listener, a refusal shows in it. */
class PasswordCheckCallback implements DataCallback<YYLCBaseResult> {
	private final PasswordDialog dialog;

	PasswordCheckCallback(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		if (data == null) {
			dialog.errorText.setText(errorDesc);
			return;
		}
		// The dialog is closed before the listener runs, so the listener sees it already
		// dismissed.
		dialog.close();
		if (dialog.validateListener != null) {
			dialog.validateListener.onPasswordValidated();
		}
	}
}
