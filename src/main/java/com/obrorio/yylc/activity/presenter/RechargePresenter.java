/*
 * Finds the recharge form's views in the given activity's layout and routes their clicks. A tap on
 * the contract line is handled here and opens the first contract's url. The confirm button's
 * clicks go to the ViewEventListener set through setViewEventListener. setContracts stores the
 * list that onClick later reads, so a contract tap opens nothing until it has run. setOffsetY
 * installs the focus listener that scrolls the amount field into view.
 */
package com.obrorio.yylc.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.register.QuiclPayContractInfo;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.view.BankInfoView;
import com.obrorio.yylc.view.YYInputView;

import java.util.List;

/** The views of the recharge form (card, amount, contracts, confirm); clicks go to its listener. */
public class RechargePresenter implements View.OnClickListener {
    private final Activity activity;
    public final YYInputView amountInput;
    private final BankInfoView bankInfoView;
    private final TextView contractText;
    private final ScrollView scrollView;
    private ViewEventListener listener;
    private List<QuiclPayContractInfo> contracts;
    /**
     * Scroll target read when focus is gained, not when the listener is installed, so the latest
     * setOffsetY value is the one used.
     */
    private int offsetY;

    public RechargePresenter(Activity activity) {
        this.activity = activity;
        amountInput = (YYInputView) activity.findViewById(R.id.act_balance_recharge_amount);
        bankInfoView = (BankInfoView) activity.findViewById(R.id.act_balance_recharge_bank);
        contractText = (TextView) activity.findViewById(R.id.act_balance_recharge_contracts);
        scrollView = (ScrollView) activity.findViewById(R.id.act_balance_recharge_scroller);
        // Only the click listener is kept for the confirm button; the view itself is not stored,
        // and its clicks reach the listener through onClick.
        activity.findViewById(R.id.act_balance_recharge_confirm).setOnClickListener(this);
        contractText.setOnClickListener(this);
    }

    public void setViewEventListener(ViewEventListener listener) {
        this.listener = listener;
    }

    public BankInfoView getBankInfoView() {
        return bankInfoView;
    }

    public String getAmount() {
        return amountInput.getTextValue();
    }

    /** Where the amount field sits, to scroll it above the keyboard. */
    public void setOffsetY(int y) {
        offsetY = y;
        // Each call replaces the edit text's focus listener; before the first call, focusing the
        // amount field scrolls nothing.
        amountInput.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // findViewById returns null for a layout without the scroller, and the guard keeps
                // the focus change from failing then.
                if (hasFocus && scrollView != null) {
                    scrollView.smoothScrollTo(0, offsetY);
                }
            }
        });
    }

    public void setContracts(List<QuiclPayContractInfo> contracts) {
        this.contracts = contracts;
        // Titles are joined with no separator; for example, contracts named A and B build 《A》《B》.
        StringBuilder text = new StringBuilder();
        if (contracts != null) {
            for (QuiclPayContractInfo contract : contracts) {
                text.append("《").append(contract.name).append("》");
            }
        }
        // A null or empty list leaves the text empty and hides the line entirely; otherwise the
        // agreement prefix is put in front, for example 同意《A》《B》.
        contractText.setText(text.length() == 0 ? "" : "同意" + text);
        contractText.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == contractText) {
            // Only the first contract's url opens, whichever title in the line was tapped; with no
            // contracts or no url the tap does nothing.
            if (contracts != null && !contracts.isEmpty() && !TextUtils.isEmpty(contracts.get(0).url)) {
                AppUtils.openUrl(activity, contracts.get(0).url);
            }
        } else if (listener != null) {
            // Clicks that arrive before setViewEventListener are dropped silently.
            listener.onViewClick(v);
        }
    }
}
