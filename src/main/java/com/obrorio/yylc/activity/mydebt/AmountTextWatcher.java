/*
 * Watches the loan amount field of BxLoanApplyActivity and reruns updateSubmitState after each
 * edit, whether the text was typed, deleted or pasted.
 */
package com.obrorio.yylc.activity.mydebt;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the amount checks whether submit may be enabled. */
class AmountTextWatcher implements TextWatcher {
	private final BxLoanApplyActivity activity;

	AmountTextWatcher(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Only this hook acts, so the check sees the field's final text; the two earlier hooks stay
	 * empty because TextWatcher requires them.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitState();
	}
}
