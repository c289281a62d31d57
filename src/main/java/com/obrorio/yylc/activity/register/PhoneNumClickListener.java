/*
 * Click handler for the next button and other views of LoginPhoneNumActivity.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.PhoneValidator;

/**
 * Next checks the phone number and asks the server about it; a tap on the input row hides the
 * keyboard.
 */
public class PhoneNumClickListener extends ClickListener {
	private final LoginPhoneNumActivity host;

	public PhoneNumClickListener(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextButton) {
			String phone = host.phoneInput.getEditText().getTextValue();
			// An invalid number stops here with a toast, leaving phoneNumber unchanged.
			if (!PhoneValidator.isPhoneNumber(phone)) {
				AppUtils.showToast(host, 1, "请输入正确的手机号码");
				return;
			}
			// phoneNumber is set before checkPhoneNumber makes the request.
			host.phoneNumber = phone;
			host.checkPhoneNumber(phone);
		} else {
			// Any view other than nextButton only hides the keyboard.
			AppUtils.hideKeyboard(host);
		}
	}
}
