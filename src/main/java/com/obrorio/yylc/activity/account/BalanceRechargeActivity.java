/*
 * Drives the balance top-up screen. It loads the pre-recharge terms from the server, or restores
 * them from saved state, and shows them through a RechargePresenter. On confirm it either asks for
 * authorisation or submits a recharge request. The info field holds the loaded
 * PreBalanceRechargeInfo; it is saved as JSON under "extra_info1" so a recreated activity reuses
 * it instead of reloading. The callback objects are built with this activity. onDestroy cancels
 * the three request kinds issued here: pre-recharge load, recharge submission and result query.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.presenter.RechargePresenter;
import com.obrorio.yylc.activity.presenter.ViewEventListener;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.busi.jsondata.account.PreBalanceRechargeInfo;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NumberUtils;
import com.zennevo.appkit.dialog.ConfirmDialog;

/**
 * 充值
 */

public class BalanceRechargeActivity extends BaseActivity implements ViewEventListener {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BalanceRechargeActivity.class);
        return intent;
    }

    /**
     * Must run before loadInfo or restoreInfo, because those read service and presenter, which are
     * created here.
     */
    private void initViews() {
        setTitleText("充值");
        setRightText("充值记录");
        setRightClickListener(new RechargeRecordClickListener(this));
        service = new RemainInfoRequester();
        presenter = new RechargePresenter(this);
        presenter.setViewEventListener(this);
    }

    final void loadInfo() {
        showLoadingView(0, -1);
        service.loadPreRecharge(this, new LoadInfoCallback(this));
    }

    private void restoreInfo(Bundle savedInstanceState) {
        // Reads the same key that onSaveInstanceState writes.
        String saveJson = savedInstanceState.getString("extra_info1");
        info = new com.google.gson.Gson().fromJson(saveJson, PreBalanceRechargeInfo.class);
        // Gson returns null for a null string, so a missing saved entry closes the screen instead
        // of showing it without terms.
        if (info == null) {
            finish();
        } else {
            refreshUi();
        }
    }

    final void refreshUi() {
        // The hint states the same minimum that onViewClick enforces.
        presenter.amountInput.setHintText("充值金额需≥" + info.lowLimit);
        presenter.getBankInfoView().setBankInfo(info.bankImgUrl, info.bankName + " 尾号" + info.bankAccount);
        presenter.setContracts(info.contractDatas);
    }

    /**
     * Limits the offset calculation to the first focus gain that happens after amountInput exists.
     */
    private boolean focusHandled = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            if(presenter.amountInput != null) {
                focusHandled = true;
                int[] location = new int[2];
                presenter.amountInput.getLocationOnScreen(location);
                // The input's screen y minus the default_height dimension and the status bar
                // height. For example, 600 − 144 − 72 = 384 pixels.
                int y = location[1] - getResources().getDimensionPixelSize(R.dimen.default_height) - AppUtils.getStatusBarHeight(this);
                presenter.setOffsetY(y);
            }
        }
    }

    void showAuthDialog(String title, String secTip, String btnValue) {
        new ConfirmDialog(this).show(title, secTip, 3, getString(R.string.btn_cancel), info.btnTip, new AuthDialogClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_balance_recharge);
        initViews();
        // A saved bundle means info was serialised before, so it is restored instead of fetched
        // again.
        if (savedInstanceState != null) {
            restoreInfo(savedInstanceState);
        } else {
            loadInfo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // If info is still null because loading has not finished, Gson writes "null". restoreInfo
        // parses that back to null and finishes.
        String saveJson = new com.google.gson.Gson().toJson(info);
        outState.putString("extra_info1", saveJson);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onCreate also calls restoreInfo with the same bundle, so on recreation the info is
        // parsed and the UI refreshed twice.
        restoreInfo(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (service != null) {
            service.cancelLoadPreRecharge();
            service.cancelPreAddRecharge();
            service.cancelQueryRecharge();
        }
        super.onDestroy();
    }

    /**
     * The authorisation check comes before the amount check, so an account that needs
     * authorisation always sees the dialog, whatever amount was typed.
     */
    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.act_balance_recharge_confirm) {
            // An empty or unparseable amount becomes 0 and then fails the minimum check. For
            // example, with lowLimit 100, both "50" and "abc" show the error, while "100" proceeds
            // to doRecharge.
            double money = NumberUtils.parseDouble(presenter.getAmount(), 0);
            if (info.needAuth) {
                showAuthDialog(info.title, info.secTip, info.btnTip);
                return;
            }
            if (money < info.lowLimit) {
                showErrorMessage("充值金额需≥" + info.lowLimit, false);
                return;
            }
            doRecharge();
        }
    }

    RechargePresenter presenter;

    private RemainInfoRequester service;

    PreBalanceRechargeInfo info;

    String orderNo;

    boolean quickPay;

    private void doRecharge() {
        showProgressDialog(false);
        // The payment channel comes from the loaded info, and the amount is passed as the raw text
        // from the presenter.
        service.preAddRecharge(this, info.payChannel, presenter.getAmount(), new AddRechargeCallback(this));
    }

    View.OnClickListener clickListener = new RechargeClickListener(this);

    final void queryResult() {
        // Uses the same payChannel as the recharge request.
        service.queryRecharge(this, info.payChannel, new QueryResultCallback(this));
    }
}
