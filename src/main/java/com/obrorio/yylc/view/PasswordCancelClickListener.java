/*
 * close also calls cancelCheckPayPassword on the dialog's UserBusiness before dismissing the
 * dialog.
 */
package com.obrorio.yylc.view;

import android.view.View;

/** Cancel closes the PasswordDialog without telling the listener. */
class PasswordCancelClickListener implements View.OnClickListener {
	private final PasswordDialog dialog;

	PasswordCancelClickListener(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.close();
	}
}
