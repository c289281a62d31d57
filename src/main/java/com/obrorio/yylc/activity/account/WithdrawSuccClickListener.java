/*
 * Only finishes this screen. The withdraw form was already finished when this screen opened, so
 * the user lands on whatever screen lay beneath it.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Done button of WithdrawRemainAmountSuccActivity: closes the screen. */
public class WithdrawSuccClickListener extends ClickListener {
    private final WithdrawRemainAmountSuccActivity activity;

    public WithdrawSuccClickListener(WithdrawRemainAmountSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
