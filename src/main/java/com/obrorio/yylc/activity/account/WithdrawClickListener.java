/*
 * One instance serves both buttons by id: the submit button withdraws, and any other view it is
 * attached to fills the amount field with the available amount.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/** Buttons of WithdrawRemainAmountActivity: "全部提现" fills in the available amount, submit withdraws. */
public class WithdrawClickListener extends ClickListener {
    private final WithdrawRemainAmountActivity activity;

    public WithdrawClickListener(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            activity.submitWithdraw();
        } else if (activity.remainInfo != null) {
            // Skipped until RemainInfoCallback has stored remainInfo; the server's amount string
            // goes into the field as it is.
            activity.amountEditText.setText(activity.remainInfo.availWithdrawAmount);
        }
    }
}
