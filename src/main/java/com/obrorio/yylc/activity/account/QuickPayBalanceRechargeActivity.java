/*
 * Runs a quick-pay recharge through a cashier view. It loads quick-pay display info for the order,
 * sends an SMS code for the amount, and queries the recharge order when the user confirms. The
 * order arrives as BalanceRechargePassInfo JSON. passInfo, showInfo and smsInfo are the shared
 * state read by buildOrderItems, confirmQuickPay and onViewClick. CashierHelper owns the views and
 * forwards clicks to onViewClick. All requests go through one RemainInfoRequester, and each of its
 * four request kinds is cancelled in onDestroy.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.presenter.CashierHelper;
import com.obrorio.yylc.activity.presenter.ViewClickListener;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargePassInfo;
import com.obrorio.yylc.busi.jsondata.account.QuickPaymentShowInfo;
import com.obrorio.yylc.busi.jsondata.register.QuickPaySmsSendInfo;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo.OrderItemInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.zennevo.appkit.format.MoneyFormatter;

import java.util.ArrayList;

/**
 * 快速充值
 */
public class QuickPayBalanceRechargeActivity extends BaseActivity implements ViewClickListener {

    public static Intent createIntent(Context context, String payInfo) {
        Intent intent = new Intent();
        intent.setClass(context, QuickPayBalanceRechargeActivity.class);
        intent.putExtra("extra_info1", payInfo);
        return intent;
    }

    /**
     * Saved state overrides the intent extra. There is no empty-string check here; a null string
     * makes Gson return null, which still fails validation.
     */
    private boolean restoreInfo(Bundle savedInstanceState) {
        extraInfo = getIntent().getStringExtra("extra_info1");
        if (savedInstanceState != null) {
            extraInfo = savedInstanceState.getString("extra_info1");
        }
        passInfo = new com.google.gson.Gson().fromJson(extraInfo, BalanceRechargePassInfo.class);
        return passInfo != null;
    }

    private void initViews() {
        setTitleText("充值");
        cashierHelper = new CashierHelper(this);
        cashierHelper.setViewClickListener(this);
        cashierHelper.setButtonText("充值");
        // Issues the first request, so service must already be set; onCreate creates it before
        // calling initViews.
        loadQuickPayInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_quick_balance_recharge);
        // On failure, onCreate returns before service exists, which is why onDestroy checks
        // service for null.
        if (!restoreInfo(savedInstanceState)) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
        service = new RemainInfoRequester();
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
            service.cancelLoadQuickPayInfo();
            service.cancelApplyQuickPay();
            service.cancelQueryRechargeOrder();
            service.cancelConfirmQuickPay();
        }
        super.onDestroy();
    }

    final void loadQuickPayInfo() {
        showLoadingView(0, -1);
        // The order is identified by passInfo.orderKey, the same key used by every other request
        // in this class.
        service.loadQuickPayInfo(this, passInfo.orderKey, new QuickPayInfoCallback(this));
    }

    final void confirmQuickPay() {
        // Requires smsInfo from the SMS step. Its amount, token and serial number are sent
        // together with the code typed into the cashier view.
        service.confirmQuickPay(this, passInfo.orderKey, cashierHelper.getMobile(), smsInfo.amount, smsInfo.smsToken, smsInfo.serialNo, cashierHelper.getSmsCode(), new QuickPayConfirmCallback(this));
    }

    /**
     * Starts the quick-pay SMS request for passInfo.money.
     */
    private void sendQuickPaySms() {
        showProgressDialog(false);
        service.applyQuickPay(
                this,
                cashierHelper.getMobile(),
                passInfo.money,
                passInfo.orderKey,
                new SmsSendCallback(this));
    }

    private void confirmRecharge() {
        showProgressDialog(false);
        // The confirm button queries the order's status by orderKey; it does not call
        // confirmQuickPay.
        service.queryRechargeOrder(this, passInfo.orderKey, new ConfirmRechargeCallback(this));
    }

    View.OnClickListener clickListener = new PayClickListener(this);

    CashierHelper cashierHelper;

    private RemainInfoRequester service;

    private String extraInfo;

    BalanceRechargePassInfo passInfo;

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.act_quick_pay_confirm) {
            confirmRecharge();
        } else if (v.getId() == R.id.act_pay_btn) {
            sendQuickPaySms();
        } else if (v.getId() == R.id.pop_offline_tip && showInfo != null) {
            showTipDialog(showInfo.withoutPopupTip, new OfflineTipDialogListener(this), true);
        }
    }

    /**
     * Builds a single order line holding the formatted recharge amount. It also reads showInfo
     * without a check, so showInfo must be loaded before this runs.
     */
    final void buildOrderItems() {
        ArrayList<OrderItemInfo> orders = new ArrayList<OrderItemInfo>();
        OrderItemInfo order1 = new OrderItemInfo();
        order1.colorFlag = true;
        order1.name = "余额充值（元）";
        order1.info = MoneyFormatter.format(passInfo.money);
        orders.add(order1);
        cashierHelper.setOrderItems(orders);
        cashierHelper.setBankInfo(passInfo.showInfo.bankImgUrl, passInfo.showInfo.bankName + " 尾号" + passInfo.showInfo.bankAccount);
        cashierHelper.setShow(showInfo.show);
        cashierHelper.setCellTip(showInfo.cellTip);
        cashierHelper.setCellNote(showInfo.cellNote);
        cashierHelper.setWithoutTip(showInfo.withoutTip);
        cashierHelper.setRedNote(showInfo.redNote);
        cashierHelper.setContracts(showInfo.contractDatas);
    }

    QuickPaySmsSendInfo smsInfo;
    QuickPaymentShowInfo showInfo;

}
