/*
 * Runs after every change to either field, so the submit button's state follows each keystroke;
 * updateSubmitButton decides from what the fields hold now.
 */
package com.obrorio.yylc.activity.account;

import android.text.Editable;

import com.obrorio.yylc.common.SimpleTextWatcher;

/** Amount or password typed: re-checks the submit button. */
public class WithdrawTextWatcher extends SimpleTextWatcher {
    private final WithdrawRemainAmountActivity activity;

    public WithdrawTextWatcher(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButton();
    }
}
