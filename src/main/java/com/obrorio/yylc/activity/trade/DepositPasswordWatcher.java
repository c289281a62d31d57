/*
 * Keeps confirm enabled exactly while the password field holds at least one character. The length
 * is checked after each edit, so deleting the last character disables it again. The format is
 * checked on confirm by validatePassword.
 */
package com.obrorio.yylc.activity.trade;

import android.text.Editable;
import android.text.TextWatcher;

/** Confirm is enabled once a password is typed. */
public class DepositPasswordWatcher implements TextWatcher {
	private final OldUserTradeDepositActivity host;

	public DepositPasswordWatcher(OldUserTradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		host.confirmButton.setEnabled(s.length() > 0);
	}
}
