/*
 * Dispatches RemainAmountActivity's clicks by view id; the title is matched by reference to the
 * activity's titleText, and any other view does nothing.
 */
package com.obrorio.yylc.activity.account;

import android.app.AlertDialog;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.BaseClickListener;

/** Clicks of RemainAmountActivity: the title opens the filter, the bottom buttons recharge or withdraw, the tip icons explain. */
public class ClickListener extends BaseClickListener {
    private final RemainAmountActivity activity;

    public ClickListener(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bottom_button_left) {
            activity.startActivity(BalanceRechargeActivity.createIntent(activity));
        } else if (id == R.id.bottom_button_right) {
            activity.startActivity(WithdrawRemainAmountActivity.newIntent(activity));
        } else if (id == R.id.available_tip_icon || id == R.id.impawn_tip_icon) {
            // Until the trade info has loaded, a tap on either tip icon shows nothing.
            if (activity.tradeInfo != null) {
                // The impawn icon shows impawnAmtTip and the available icon shows
                // availWithdrawAmtTip, in a dialog that its only button closes.
                new AlertDialog.Builder(activity).setMessage(id == R.id.impawn_tip_icon ? activity.tradeInfo.impawnAmtTip
                        : activity.tradeInfo.availWithdrawAmtTip).setPositiveButton("知道了", null).show();
            }
        } else if (id == R.id.remain_sort_panel || view == activity.titleText) {
            activity.toggleFilterPanel();
        }
    }
}
