/*
 * After each edit of the deposit amount, enables the next button while any text remains and
 * disables it when the box is empty. Content is not checked here, so "0" or "." still enables it.
 */
package com.obrorio.yylc.activity.trade;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** The next button is enabled only while an amount is typed. */
public class MoneyTextWatcher implements TextWatcher {
	private final TradeDepositActivity host;

	public MoneyTextWatcher(TradeDepositActivity host) {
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
		host.nextButton.setEnabled(!TextUtils.isEmpty(s));
	}
}
