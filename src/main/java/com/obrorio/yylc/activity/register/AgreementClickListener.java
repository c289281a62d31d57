/*
 * Picks its behaviour by which constructor built it. Each constructor sets exactly one host, and
 * the other host stays null.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ActionListener;

/**
 * On the agreement page it handles the done button; on the legacy login screen a tap on the blank
 * step-1 area hides the keyboard.
 */
public class AgreementClickListener extends ActionListener {
	private RegisterAgreementActivity agreementHost;
	private LoginRegisterActivity loginHost;

	public AgreementClickListener(RegisterAgreementActivity host) {
		this.agreementHost = host;
	}

	public AgreementClickListener(LoginRegisterActivity host) {
		this.loginHost = host;
	}

	@Override
	public void onAction(View v) {
		// A null agreementHost means the login constructor was used, so the login screen only has
		// its keyboard hidden.
		if (agreementHost != null) {
			agreementHost.handleClick(v);
		} else {
			AppUtils.hideKeyboard(loginHost);
		}
	}
}
