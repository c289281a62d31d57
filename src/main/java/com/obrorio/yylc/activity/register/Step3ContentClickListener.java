/*
 * Hides the soft keyboard whenever the view this listener is attached to on the step-three screen
 * is clicked.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class Step3ContentClickListener implements View.OnClickListener {
	private final RegisterInfoStep3Activity host;

	public Step3ContentClickListener(RegisterInfoStep3Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
