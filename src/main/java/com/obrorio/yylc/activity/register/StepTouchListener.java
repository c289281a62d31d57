/*
 * Hides the soft keyboard whenever its view on the legacy register screen is clicked.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class StepTouchListener implements View.OnClickListener {
	private final LoginRegisterActivity host;

	public StepTouchListener(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
