/*
 * Drives the cash-desk views of a quick-pay screen: the order rows, the bank card, the phone and
 * SMS code part, the tip and note texts, and the contract titles. The constructor looks up every
 * view in the given activity, so its content view must already be set. Text setters go through one
 * helper that hides a view when its text is empty, so the caller only passes text, never
 * visibility. The confirm button, the send-code button and the offline tip all send their clicks
 * to one ViewClickListener.
 */
package com.obrorio.yylc.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.register.QuiclPayContractInfo;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo;
import com.obrorio.yylc.view.BankInfoView;

import java.util.List;

/**
 * The cash-desk part of a quick-pay screen: order rows, the card, phone and SMS code, the notes;
 * clicks on "获取验证码" (act_pay_btn), the pay button (act_quick_pay_confirm) and the offline tip go
 * to its listener.
 */
public class CashierHelper implements View.OnClickListener {
    /**
     * Kept so that setOrderItems can create new row TextViews with this activity as their context.
     */
    private final Activity activity;
    private final LinearLayout orderLayout;
    private final BankInfoView bankInfoView;
    private final View smsLayout;
    private final TextView cellTipText;
    private final TextView cellNoteText;
    private final TextView withoutTipText;
    private final TextView redNoteText;
    private final TextView contractText;
    private final EditText mobileEdit;
    private final EditText smsCodeEdit;
    /**
     * Kept as a field because setButtonText changes its label; the send-code button only gets a
     * click listener and is not stored.
     */
    private final Button confirmButton;
    /**
     * Null until setViewClickListener is called; clicks before that are ignored.
     */
    private ViewClickListener listener;

    public CashierHelper(Activity activity) {
        this.activity = activity;
        orderLayout = (LinearLayout) activity.findViewById(R.id.cashier_order_layout);
        bankInfoView = (BankInfoView) activity.findViewById(R.id.cashier_bank_info);
        smsLayout = activity.findViewById(R.id.cashier_sms_layout);
        cellTipText = (TextView) activity.findViewById(R.id.cashier_cell_tip);
        cellNoteText = (TextView) activity.findViewById(R.id.cashier_cell_note);
        // Made clickable below, so this tip text works like a button as well as a label.
        withoutTipText = (TextView) activity.findViewById(R.id.pop_offline_tip);
        redNoteText = (TextView) activity.findViewById(R.id.cashier_red_note);
        contractText = (TextView) activity.findViewById(R.id.cashier_contracts);
        mobileEdit = (EditText) activity.findViewById(R.id.cashier_mobile_edit);
        smsCodeEdit = (EditText) activity.findViewById(R.id.cashier_sms_code_edit);
        confirmButton = (Button) activity.findViewById(R.id.act_quick_pay_confirm);
        confirmButton.setOnClickListener(this);
        activity.findViewById(R.id.act_pay_btn).setOnClickListener(this);
        withoutTipText.setOnClickListener(this);
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        confirmButton.setText(text);
    }

    public void setOrderItems(List<InitCashierInfo.OrderItemInfo> items) {
        // Old rows are removed first, so calling this again replaces the rows instead of adding to
        // them.
        orderLayout.removeAllViews();
        for (InitCashierInfo.OrderItemInfo item : items) {
            TextView row = new TextView(activity);
            // Each row shows the name and info separated by two spaces.
            row.setText(item.name + "  " + item.info);
            // colorFlag picks the accent colour 0xFFE8553A; otherwise the row uses dark grey
            // 0xFF333333. Both are opaque ARGB values.
            row.setTextColor(item.colorFlag ? 0xFFE8553A : 0xFF333333);
            orderLayout.addView(row);
        }
    }

    public void setBankInfo(String logoUrl, String name) {
        bankInfoView.setBankInfo(logoUrl, name);
    }

    /** Whether the phone and SMS code part is shown. */
    public void setShow(boolean show) {
        // GONE removes the part from the layout completely rather than leaving a blank space.
        smsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCellTip(String text) {
        setText(cellTipText, text);
    }

    public void setCellNote(String text) {
        setText(cellNoteText, text);
    }

    public void setWithoutTip(String text) {
        setText(withoutTipText, text);
    }

    public void setRedNote(String text) {
        setText(redNoteText, text);
    }

    public void setContracts(List<QuiclPayContractInfo> contracts) {
        // Contract names are joined with no separator, each in 《》, for example names A and B give
        // "《A》《B》".
        StringBuilder text = new StringBuilder();
        if (contracts != null) {
            for (QuiclPayContractInfo contract : contracts) {
                text.append("《").append(contract.name).append("》");
            }
        }
        // A null or empty list gives "", which hides the contract text.
        setText(contractText, text.toString());
    }

    public String getMobile() {
        // Trimmed, so a field holding only spaces returns "".
        return mobileEdit.getText().toString().trim();
    }

    public String getSmsCode() {
        return smsCodeEdit.getText().toString().trim();
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty is true for both null and "", so either hides the view, and any other
        // text makes it visible again.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this path; the listener tells them apart by view or id.
        if (listener != null) {
            listener.onViewClick(v);
        }
    }
}
