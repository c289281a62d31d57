/*
 * Hides the soft keyboard whenever the view this listener is attached to on the step-one screen is
 * clicked.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class Step1ContentClickListener implements View.OnClickListener {
	private final RegisterInfoStep1Activity host;

	public Step1ContentClickListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
