/*
 * One click listener routes the SMS screen's two buttons by view id: resend asks for a new code,
 * and submit logs in. Clicks from any other view are ignored.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

public class SmsLoginClickListener extends ClickListener {
	private final LoginBySmsActivity host;

	public SmsLoginClickListener(LoginBySmsActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.resendButton) {
			host.sendVerificationCode();
		} else if (v.getId() == R.id.submitButton) {
			host.submitLogin();
		}
	}
}
