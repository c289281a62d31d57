/*
 * A Dialog that attaches confirm and cancel listeners; they use its package fields. Confirm checks
 * the format and starts a server check through userBusiness, whose callback either writes
 * errorText or closes the dialog and notifies validateListener. Cancel only closes. Call open
 * rather than show, so that old input is cleared.
 */
package com.obrorio.yylc.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.user.UserBusiness;

/**
 * Asks for the 6-digit trade password before a payment and has the server check it; only a
 * password the server accepts closes the dialog and tells the listener.
 */
public class PasswordDialog extends Dialog {
	final EditText passwordEdit;
	final TextView errorText;
	/**
	 * Package-visible so that PasswordCheckCallback can call it; it may be null, in which case
	 * success only closes the dialog.
	 */
	OnValidatePasswordListener validateListener;
	final UserBusiness userBusiness = new UserBusiness();

	public PasswordDialog(Context context) {
		super(context);
		setContentView(R.layout.view_password_dialog);
		setTitle("请输入交易密码");
		passwordEdit = (EditText) findViewById(R.id.password_dialog_edit);
		errorText = (TextView) findViewById(R.id.password_dialog_error);
		findViewById(R.id.password_dialog_confirm).setOnClickListener(new PasswordConfirmClickListener(this));
		findViewById(R.id.password_dialog_cancel).setOnClickListener(new PasswordCancelClickListener(this));
	}

	public void setOnValidatePasswordListener(OnValidatePasswordListener listener) {
		validateListener = listener;
	}

	public String getPassword() {
		return passwordEdit.getText().toString();
	}

	public void open() {
		// Clearing first means a reopened dialog never shows the last password or error.
		passwordEdit.setText("");
		errorText.setText("");
		show();
	}

	public void close() {
		// close is called by cancel and after a successful check alike.
		userBusiness.cancelCheckPayPassword();
		dismiss();
	}

	public boolean isOpen() {
		return isShowing();
	}
}
