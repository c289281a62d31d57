/*
 * A click on the deposit confirm screen's content only hides the soft keyboard, through
 * AppUtils.hideKeyboard with the screen.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class DepositContentClickListener implements View.OnClickListener {
	private final NewUserDepositConfirmActivity host;

	public DepositContentClickListener(NewUserDepositConfirmActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
