/*
 * Only afterTextChanged acts. After every edit of the amount or the password, it has the host
 * recompute the submit button's state.
 */
package com.obrorio.yylc.activity.trade;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the amount or password re-checks whether the redemption can be submitted. */
public class FundWithdrawalTextWatcher implements TextWatcher {
	private final FundWithdrawalActivity host;

	public FundWithdrawalTextWatcher(FundWithdrawalActivity host) {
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
		// Also runs for programmatic setText, such as the fill-all button in
		// FundWithdrawalClickListener, so the button state follows that too.
		host.updateSubmitButton();
	}
}
