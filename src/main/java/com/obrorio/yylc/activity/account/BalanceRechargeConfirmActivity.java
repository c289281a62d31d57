/*
 * Confirms a recharge order. It receives a BalanceRechargePassInfo as JSON, from the intent or
 * from saved state, shows the bank and amount, and submits the payment once the PasswordDialog
 * reports a validated password. passInfo is the shared state read by the views, submitPayment and
 * queryOrder, and it is saved back as JSON under the same key. queryOrder requests the order's
 * status using the orderKey that the submission used.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargePassInfo;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.BankInfoView;
import com.obrorio.yylc.view.OnValidatePasswordListener;
import com.obrorio.yylc.view.PasswordDialog;

/**
 * 充值确认
 */

public class BalanceRechargeConfirmActivity extends BaseActivity implements OnValidatePasswordListener {

    public static Intent createIntent(Context context, String extraInfo) {
        Intent intent = new Intent();
        intent.setClass(context, BalanceRechargeConfirmActivity.class);
        intent.putExtra("extra_info1", extraInfo);
        return intent;
    }

    /**
     * Saved state overrides the intent extra because onSaveInstanceState writes the same key.
     * Returns false for an empty string, or for JSON that Gson parses to null.
     */
    private boolean restoreInfo(Bundle savedInstanceState) {
        infoJson = getIntent().getStringExtra("extra_info1");
        if (savedInstanceState != null) {
            infoJson = savedInstanceState.getString("extra_info1");
        }
        if (AppUtils.isEmpty(infoJson)) {
            return false;
        }
        passInfo = new com.google.gson.Gson().fromJson(infoJson, BalanceRechargePassInfo.class);
        return passInfo != null;
    }

    private void initViews() {
        bankView = (BankInfoView) findViewById(R.id.act_balance_recharge_confirm_bank);
        moneyView = (TextView) findViewById(R.id.act_balance_recharge_confirm_money);
        confirmButton = (Button) findViewById(R.id.act_balance_recharge_confirm_submit);
        // clickListener is a field initialiser, so it already exists when initViews attaches it.
        confirmButton.setOnClickListener(clickListener);

        bankView.setBankInfo(passInfo.showInfo.bankImgUrl, passInfo.showInfo.bankName + " 尾号" + passInfo.showInfo.bankAccount);
        // The money string is shown exactly as received, with no formatting.
        moneyView.setText(passInfo.money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recharge_confirm);
        // On failure, onCreate returns before passwordDialog and service are created; the null
        // check in onDestroy covers this path.
        if (!restoreInfo(savedInstanceState)) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
        passwordDialog = new PasswordDialog(this);
        // Registering this activity is what routes a successful password check to
        // onPasswordValidated and then to submitPayment.
        passwordDialog.setOnValidatePasswordListener(this);
        service = new RemainInfoRequester();
        setTitleText("订单确认");
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String saveJson = new com.google.gson.Gson().toJson(passInfo);
        outState.putString("extra_info1", saveJson);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        restoreInfo(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (service != null) {
            service.cancelQueryRechargeOrder();
            service.cancelSubmitRecharge();
        }
        super.onDestroy();
    }

    @Override
    public void onPasswordValidated() {
        submitPayment();
    }

    final void submitPayment() {
        showProgressDialog(false);
        // The payment channel is read from showInfo, not from the top level of passInfo.
        service.submitRecharge(this, passInfo.orderKey, passInfo.money, passInfo.showInfo.payChannel, new SubmitPaymentCallback(this));
    }

    final void queryOrder() {
        showProgressDialog(false);
        service.queryRechargeOrder(this, passInfo.orderKey, new QueryOrderCallback(this));
    }

    BalanceRechargePassInfo passInfo;

    private BankInfoView bankView;
    private TextView moneyView;
    Button confirmButton;
    private String infoJson;

    private RemainInfoRequester service;

    PasswordDialog passwordDialog;

    ClickListener clickListener = new ConfirmClickListener(this);
}
