/*
 * Connects the common agreement checkbox callback to the phone-number login screen; the checked
 * flag itself is not passed on to the host.
 */
package com.obrorio.yylc.activity.register;

/**
 * Re-evaluates the next button when the agreements are checked or unchecked.
 */
public class AgreementStateListener implements com.obrorio.yylc.common.AgreementStateListener {
	private final LoginPhoneNumActivity host;

	public AgreementStateListener(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public void onStateChanged(boolean checked) {
		host.updateNextButton();
	}
}
