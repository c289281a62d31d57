/*
 * Binds the password, confirm, tip and submit views of the host's layout and validates what was
 * typed. The two public checks share one private routine that takes a regex and the toast text for
 * a rule miss. The first failing test shows one toast and stops. The views are package-visible, so
 * PasswordFormActivity can set hints, tips and the button listener directly.
 */
package com.obrorio.yylc.activity.account.user;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;

/**
 * The new password typed twice, with a tip above each field.
 */
public class PasswordForm {
	private final Activity activity;
	final EditText passwordInput;
	final EditText confirmInput;
	final TextView passwordTip;
	final TextView confirmTip;
	final Button submitButton;

	public PasswordForm(Activity activity) {
		this.activity = activity;
		passwordInput = (EditText) activity.findViewById(R.id.password_form_password);
		confirmInput = (EditText) activity.findViewById(R.id.password_form_confirm);
		passwordTip = (TextView) activity.findViewById(R.id.password_form_password_tip);
		confirmTip = (TextView) activity.findViewById(R.id.password_form_confirm_tip);
		submitButton = (Button) activity.findViewById(R.id.login_password_submit_button);
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	/**
	 * Tests run in this order: either field empty, then the rule on the first field only, then
	 * equality of the two fields. For example, "abc123" typed twice passes the login rule, while
	 * "abc123" and "abc124" fail only at the last test.
	 */
	private boolean check(String rule, String tip) {
		String password = getPassword();
		if (password.length() == 0 || confirmInput.getText().length() == 0) {
			AppUtils.showToast(activity, 1, "请输入密码");
		} else if (!password.matches(rule)) {
			AppUtils.showToast(activity, 1, tip);
		} else if (!password.equals(confirmInput.getText().toString())) {
			AppUtils.showToast(activity, 1, "两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}

	/** Login password: 6 to 16 letters or digits, typed the same twice. */
	public boolean checkLoginInput() {
		return check("^[A-Za-z0-9]{6,16}$", "登录密码为6-16位字母或数字");
	}

	/** Pay password: 6 digits, typed the same twice. */
	public boolean checkPayInput() {
		return check("^\\d{6}$", "交易密码为6位数字");
	}
}
