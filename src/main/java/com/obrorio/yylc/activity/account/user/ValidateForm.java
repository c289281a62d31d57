/*
 * Looks up the identity check views in the host's layout once and exposes them through getters.
 * Whether the name and ID rows count is held only in the visibility of identityLayout:
 * setNeedCheck writes it and isNeedCheck reads it back. The name and ID getters trim their own
 * text, while phone and code use CleanableEditText.getTextValue.
 */
package com.obrorio.yylc.activity.account.user;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.obrorio.yylc.R;
import com.obrorio.yylc.common.CleanableEditText;

/**
 * Identity check form: name and ID number (when the server asks for them), the phone, and the SMS
 * code with its send button.
 */
public class ValidateForm {
	/** The phone row; its edit text can be locked once the phone is known. */
	public static class Field {
		private final CleanableEditText editText;

		Field(CleanableEditText editText) {
			this.editText = editText;
		}

		public CleanableEditText getEditText() {
			return editText;
		}
	}

	/**
	 * Container of the name and ID rows; its visibility is the form's only need-check state.
	 */
	private final View identityLayout;
	private final EditText nameInput;
	private final EditText certNoInput;
	private final Field phoneField;
	private final CleanableEditText codeInput;
	/**
	 * Package-visible, so code in this package can attach listeners to the two buttons directly.
	 */
	final Button getCodeButton;
	final Button submitButton;

	public ValidateForm(Activity activity) {
		identityLayout = activity.findViewById(R.id.validate_identity_layout);
		nameInput = (EditText) activity.findViewById(R.id.validate_name);
		certNoInput = (EditText) activity.findViewById(R.id.validate_cert_no);
		phoneField = new Field((CleanableEditText) activity.findViewById(R.id.validate_phone));
		codeInput = (CleanableEditText) activity.findViewById(R.id.validate_code);
		getCodeButton = (Button) activity.findViewById(R.id.validate_get_code);
		submitButton = (Button) activity.findViewById(R.id.validate_submit);
	}

	public void setNeedCheck(boolean needCheck) {
		identityLayout.setVisibility(needCheck ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reflects the last setNeedCheck call; before any call, it reports whatever visibility the
	 * layout declares.
	 */
	public boolean isNeedCheck() {
		return identityLayout.getVisibility() == View.VISIBLE;
	}

	public void setPhoneText(String text) {
		phoneField.getEditText().setText(text);
	}

	public Field getPhoneField() {
		return phoneField;
	}

	public CleanableEditText getCodeField() {
		return codeInput;
	}

	/**
	 * Trimmed, so "  ab  " gives "ab" and an empty field gives an empty string; getIdCardNumber
	 * works the same way.
	 */
	public String getUserName() {
		return nameInput.getText().toString().trim();
	}

	public String getIdCardNumber() {
		return certNoInput.getText().toString().trim();
	}

	public String getPhone() {
		return phoneField.getEditText().getTextValue();
	}

	public String getVerifyCode() {
		return codeInput.getTextValue();
	}
}
