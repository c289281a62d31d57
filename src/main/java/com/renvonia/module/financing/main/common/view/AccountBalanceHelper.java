/*
 * Wraps one TextView and writes either the given amount or a fixed mask into it.
 */
package com.renvonia.module.financing.main.common.view;

import android.widget.TextView;

/** Shows an account amount, or stars while the user hides amounts. */
public class AccountBalanceHelper {
    private final TextView amountView;

    public AccountBalanceHelper(TextView amountView) {
        this.amountView = amountView;
    }

    public void bind(boolean visible, String amount) {
        // The mask is always four stars, whatever the length of the amount.
        amountView.setText(visible ? amount : "****");
    }
}
