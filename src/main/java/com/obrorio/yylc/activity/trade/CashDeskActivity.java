/*
 * Checkout screen that loads cashier data for an order and pays it with the chosen pay tools.
 * isRequestOnCreate, getRequestUrl and getRequestParams describe an initCashier.do request
 * carrying the order key, product code, action and user id. onRequestSuccess parses the reply,
 * builds PayToolParams and a PayToolController over the three pay-tool views, and stores the
 * generateKey in CashierPrefs. refreshPayState gates the pay button on amount coverage and the
 * agreement checkbox. confirmPay asks for the pay password when it is required and not yet
 * validated for the current tools, and submitPay sends the payment. EventBus red-envelope events
 * update the market tool.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.activity.pay.ComplexToolGroup;
import com.obrorio.yylc.activity.pay.ComplexToolItem;
import com.obrorio.yylc.activity.pay.PayToolPicker;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo;
import com.obrorio.yylc.busi.jsondata.trade.PayToolInfo;
import com.obrorio.yylc.busi.trade.CashierPrefs;
import com.obrorio.yylc.busi.trade.CashierPrefsInfo;
import com.obrorio.yylc.busi.trade.PayToolController;
import com.obrorio.yylc.busi.trade.PayToolParams;
import com.obrorio.yylc.busi.trade.PayToolService;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.common.RequestActivity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.view.CashDeskPayToolView;
import com.obrorio.yylc.view.OnValidatePasswordListener;
import com.obrorio.yylc.view.OrderInfoView;
import com.obrorio.yylc.view.PasswordDialog;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.log.LogUtils;

import java.util.ArrayList;

public class CashDeskActivity extends RequestActivity implements OnValidatePasswordListener {
    PayToolParams payParams;
    private OrderInfoView orderInfoView;
    private CashDeskPayToolView payToolView;
    private CashDeskPayToolView secondPayToolView;
    private CashDeskPayToolView thirdPayToolView;
    private TextView amountTipView;
    private Button payButton;
    private AgreementView agreementView;
    private PasswordDialog passwordView;
    private InitCashierInfo cashierInfo;
    private PayToolPicker payToolAdapter;
    /**
     * Null until onRequestSuccess binds the cashier data, so onKeyDown checks it before use.
     */
    PayToolController payController;
    private PayToolService payRequest = new PayToolService();
    /**
     * Together with verifyText, this records that the password was validated for one specific
     * tools selection.
     */
    private boolean passwordVerified = false;
    private String verifyText = null;

    private void bindCashierInfo(InitCashierInfo cashierInfo) {
        if (cashierInfo != null) {
            payParams = new PayToolParams();
            payParams.amount = this.cashierInfo.orderInfo.amount;
            payParams.prodCode = this.cashierInfo.orderInfo.prodCode;
            // Without payTools, the params carry only the amount and the product code.
            if (this.cashierInfo.payTools != null) {
                payParams.signTool = this.cashierInfo.payTools.signTool;
                payParams.marketTool = this.cashierInfo.payTools.marketTool;
                payParams.supportMarket = this.cashierInfo.payTools.supportMarket;
                if (this.cashierInfo.payTools.complexTools != null) {
                    // Each complex tool is wrapped in its own ComplexToolItem, keeping the
                    // server's order.
                    ComplexToolGroup toolGroup = new ComplexToolGroup();
                    for (int i = 0; i < this.cashierInfo.payTools.complexTools.size(); i++) {
                        ComplexToolItem toolItem = new ComplexToolItem();
                        toolItem.payTool = this.cashierInfo.payTools.complexTools.get(i);
                        toolGroup.items.add(toolItem);
                    }
                    payParams.complexTools = toolGroup;
                }
            }
            // The controller must exist before refreshPayState below, which calls it directly.
            payController = new PayToolController(payParams, payToolView, secondPayToolView, thirdPayToolView, payToolAdapter);
            payController.setOnToolChangeListener(new CashDeskToolChangeListener(this));
            orderInfoView.setOrderInfo(cashierInfo.orderInfo.prodName, cashierInfo.orderInfo);
            agreementView.setupProtocalInfos(cashierInfo.protocols);
            agreementView.setOnStateChangeListener(new CashDeskAgreementListener(this));
            // true hides the shortfall tip while no tool is selected yet.
            refreshPayState(true);
        }
    }

    /**
     * With canShowTips true, an uncovered amount shows the shortfall tip only if some tool is
     * selected; with false, the tip always shows. The button is enabled only when the amount is
     * covered and the agreement is checked, so a covered amount with an unchecked agreement leaves
     * it disabled.
     */
    void refreshPayState(boolean canShowTips) {
        if (!payController.isAmountEnough()) {
            if (canShowTips) {
                if (payController.isNoToolSelected()) {
                    this.amountTipView.setVisibility(View.GONE);
                    this.amountTipView.setText("");
                } else {
                    this.amountTipView.setVisibility(View.VISIBLE);
                    this.amountTipView.setText("当前金额不足以支付该订单");
                }
            } else {
                this.amountTipView.setVisibility(View.VISIBLE);
                this.amountTipView.setText("当前金额不足以支付该订单");
            }
        } else {
            this.amountTipView.setVisibility(View.GONE);
            this.amountTipView.setText("");
        }
        if ((this.payController.isAmountEnough()) && (this.agreementView.getCheckState()))
            this.payButton.setEnabled(true);
        else
            this.payButton.setEnabled(false);
    }

    /**
     * Sends the current tools selection with the cashier's verifyType and generateKey; the result
     * goes to CashDeskPayCallback.
     */
    private void submitPay() {
        String toolsInfo = payController.getToolsInfo();
        LogUtils.debug("toolsInfo -- " + toolsInfo);
        showLoading(false);
        // orderKey, proCode and action come from the intent extras here.
        payRequest.requestPay(this, extraParams.getParam("orderKey"), extraParams.getParam("proCode"), extraParams.getParam("action"), toolsInfo, cashierInfo.verifyType, cashierInfo.generateKey, new CashDeskPayCallback(this));
    }

    final void confirmPay() {
        if (cashierInfo.verifyType == InitCashierInfo.TYPE_PAY_PASSWORD_VERIFY) {
            // Reopens the dialog if no password has been validated yet or the tools changed since
            // then, for example validated for selection A and then switched to B.
            if ((!passwordVerified) || (!org.apache.commons.lang3.StringUtils.equals(verifyText, payController.getToolsInfo())))
                passwordView.open();
            else
                submitPay();
        } else {
            submitPay();
        }
    }

    private void initViews() {
        orderInfoView = (OrderInfoView) findViewById(2131624131);
        payToolView = (CashDeskPayToolView) findViewById(2131624133);
        secondPayToolView = (CashDeskPayToolView) findViewById(2131624134);
        thirdPayToolView = (CashDeskPayToolView) findViewById(2131624135);
        payButton = (Button) findViewById(2131624137);
        agreementView = (AgreementView) findViewById(2131624116);
        amountTipView = (TextView) findViewById(2131624136);
        payToolAdapter = new PayToolPicker(this);
        passwordView = new PasswordDialog(this);
        // Successful validation comes back through onPasswordValidated.
        passwordView.setOnValidatePasswordListener(this);
        payButton.setOnClickListener(new CashDeskPayClickListener(this));
        thirdPayToolView.setOnClickListener(new CashDeskToolClickListener(this));
    }

    public static Intent createDeskIntent(Context context, String orderKey, String proCode, String action) {
        return createIntent(context, orderKey, proCode, action);
    }

    /**
     * These keys are the ones later read back through extraParams for requests.
     */
    public static Intent createIntent(Context context, String orderKey, String proCode, String action) {
        ExtraParamsInfo params = new ExtraParamsInfo();
        params.addParam("proCode", proCode);
        params.addParam("action", action);
        params.addParam("orderKey", orderKey);
        return createIntent(context, CashDeskActivity.class, params);
    }

    @Override
    protected void onRequestSuccess(String json) {
        // The field is set before bindCashierInfo, which reads it as well as its argument.
        cashierInfo = new com.google.gson.Gson().fromJson(json, InitCashierInfo.class);
        bindCashierInfo(cashierInfo);
        // Loading, changing and saving keeps the other stored prefs fields while replacing the
        // generateKey.
        CashierPrefsInfo prefsInfo = CashierPrefs.load(getApplicationContext());
        prefsInfo.generateKey = this.cashierInfo.generateKey;
        CashierPrefs.save(getApplicationContext(), prefsInfo);
    }

    /**
     * Asks the server to recheck the payment for the current tools, using the order key from the
     * cashier reply rather than the one from the intent.
     */
    public void recheckPay(boolean showIndicator) {
        if (showIndicator)
            showLoading(false);
        String toolsInfo = this.payController.getToolsInfo();
        this.payRequest.requestRecheck(this, this.cashierInfo.orderKey, extraParams.getParam("proCode"), extraParams.getParam("action"), this.cashierInfo.generateKey, toolsInfo, new CashDeskRecheckCallback(this));
    }

    @Override
    protected boolean isRequestOnCreate() {
        return true;
    }

    @Override
    public void onPasswordValidated() {
        passwordVerified = true;
        // Remembering the validated selection lets confirmPay skip the dialog for the same tools
        // next time.
        verifyText = payController.getToolsInfo();
        submitPay();
    }

    @Override
    protected void initContent() {
        setContentLayout(2130903075);
        setTitleText("订单确认");
        initViews();
        // Registration enables onEventMainThread; onDestroy unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected ArrayList<RequestParam> getRequestParams() {
        ArrayList<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("orderKey", extraParams.getParam("orderKey")));
        // The product code is sent under the name fundCode.
        params.add(new RequestParam("fundCode", extraParams.getParam("proCode")));
        params.add(new RequestParam("action", extraParams.getParam("action")));
        params.add(new RequestParam("userId", AppUtils.getUserId(getApplicationContext())));
        return params;
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.TRADE_URL + "initCashier.do";
    }

    @Override
    protected void onDestroy() {
        // Pending pay and recheck requests are cancelled before the screen is torn down.
        if (payRequest != null) {
            payRequest.cancelPayRequest();
            payRequest.cancelRecheckRequest();
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles only the red-envelope success action. An empty gift detail number turns the market
     * tool off with amount 0. Otherwise the envelope amount becomes the market tool's available
     * amount and is applied.
     */
    public void onEventMainThread(CommonEventInfo event) {
        RedEnvelopeInfo.RedEnvelopeItemInfo redEnvelope;
        if (!org.apache.commons.lang3.StringUtils.equals(event.action, "event_use_red_envelope_succ"))
            return;
        redEnvelope = (RedEnvelopeInfo.RedEnvelopeItemInfo) event.object;
        if (payParams.marketTool == null)
            payParams.marketTool = new PayToolInfo();
        payParams.marketTool.toolAccountNo = redEnvelope.giftDetailNo;
        if (org.apache.commons.lang3.StringUtils.isEmpty(payParams.marketTool.toolAccountNo))
            payController.setMarketTool(false, "0");
        else {
            payParams.marketTool.leftAvailAmt = redEnvelope.amount;
            payController.setMarketTool(true, redEnvelope.amount);
        }
    }

    /**
     * Back closes the first open layer in order: the tool list, then the password dialog, and only
     * then the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((payController == null) || (!payController.isToolListShowing())) {
                if (passwordView.isOpen()) {
                    passwordView.close();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            } else {
                payController.hideToolList();
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
