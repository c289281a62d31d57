/*
 * Connects the change-phone form's fields and buttons. The getters return the trimmed text of each
 * input. Two checks validate the form before a code is sent and before the change, and each shows
 * a toast for the first rule that fails. Taps on the submit, send and help views are passed to a
 * ViewEventListener, which has to be set or the taps are dropped.
 */
package com.obrorio.yylc.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.PhoneValidator;

/**
 * The change-phone form of activity_modify_phone_number: old phone, new phone, picture code and the
 * SMS code sent to the new phone.
 */
public class ModifyPhoneFormView implements View.OnClickListener {
	private final Activity activity;
	private final EditText oldPhoneInput;
	private final EditText newPhoneInput;
	private final EditText imageCodeInput;
	private final EditText smsCodeInput;
	private final Button submitButton;
	private ViewEventListener listener;

	public ModifyPhoneFormView(Activity activity) {
		this.activity = activity;
		oldPhoneInput = (EditText) activity.findViewById(R.id.modify_phone_old_input);
		newPhoneInput = (EditText) activity.findViewById(R.id.modify_phone_new_input);
		imageCodeInput = (EditText) activity.findViewById(R.id.modify_phone_image_code);
		smsCodeInput = (EditText) activity.findViewById(R.id.modify_phone_sms_code);
		// The field named submitButton holds the view with id modify_phone_old_submit, and
		// setSubmitText relabels that view.
		submitButton = (Button) activity.findViewById(R.id.modify_phone_old_submit);
		submitButton.setOnClickListener(this);
		// The second submit view and the help view use the same handler, so the listener tells
		// them apart by the view it receives.
		activity.findViewById(R.id.modify_phone_new_submit).setOnClickListener(this);
		activity.findViewById(R.id.modify_phone_help).setOnClickListener(this);
	}

	public void setViewEventListener(ViewEventListener listener) {
		this.listener = listener;
	}

	/** Whether the SMS code can be typed before a code was sent. */
	public void setEditable(boolean editable) {
		// This only enables or disables the SMS code input.
		smsCodeInput.setEnabled(editable);
	}

	public void setOldPhoneHint(String hint) {
		oldPhoneInput.setHint(hint);
	}

	public void setNewPhoneHint(String hint) {
		newPhoneInput.setHint(hint);
	}

	public void setSubmitText(String text) {
		submitButton.setText(text);
	}

	public String getOldPhone() {
		// Values are trimmed, so leading and trailing spaces are ignored by every check.
		return oldPhoneInput.getText().toString().trim();
	}

	public String getNewPhone() {
		return newPhoneInput.getText().toString().trim();
	}

	public String getImageCode() {
		return imageCodeInput.getText().toString().trim();
	}

	public String getSmsCode() {
		return smsCodeInput.getText().toString().trim();
	}

	/**
	 * Shows a toast of type 1 with the tip when the condition fails, and returns the condition
	 * unchanged so checks can be chained.
	 */
	private boolean check(boolean ok, String tip) {
		if (!ok) {
			AppUtils.showToast(activity, 1, tip);
		}
		return ok;
	}

	/** Before a code is sent: both phones valid and different, and the picture code typed. */
	public boolean checkNewPhoneInput() {
		// The && chain stops at the first failure, so only one tip is shown. For example, a valid
		// old phone that equals the new one shows just the "same number" tip, and the picture code
		// is not checked.
		return check(PhoneValidator.isPhoneNumber(getOldPhone()), "请输入正确的原手机号")
				&& check(PhoneValidator.isPhoneNumber(getNewPhone()), "请输入正确的新手机号")
				&& check(!getOldPhone().equals(getNewPhone()), "新手机号不能与原手机号相同")
				&& check(getImageCode().length() > 0, "请输入图形验证码");
	}

	/** Before the change: the phones still valid and the SMS code typed. */
	public boolean checkSubmitInput() {
		// The new phone is not checked again here, only the old phone and the SMS code.
		return check(PhoneValidator.isPhoneNumber(getOldPhone()), "请输入正确的原手机号")
				&& check(getSmsCode().length() > 0, "请输入短信验证码");
	}

	@Override
	public void onClick(View v) {
		// Taps made before a listener is set are ignored.
		if (listener != null) {
			listener.onViewClick(v);
		}
	}
}
