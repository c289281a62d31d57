/*
 * Lets the user enter a purchase amount for one product and submit it as a trade order. The base
 * class loads initUserOrder.do with the params from buildRequestParams. onDataLoaded parses the
 * JSON into orderInfo, and bindInfo fills the labels, hints, input type, agreements and item
 * notes. Listener helpers built with this activity call back into its package-private members:
 * updateSubmitState enables the button, validateAmount checks limits, and submitOrder asks
 * tradeService to dispatch. onTradeDispatched or onTradeReady then saves an OrderDraft before
 * moving on, and every method that reads orderInfo relies on the load having finished.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.product.InitUserOrderInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.service.OrderDraft;
import com.obrorio.yylc.busi.service.TradeOrderService;
import com.obrorio.yylc.busi.task.OrderTask;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.YYInputView;
import com.zennevo.appkit.format.MoneyFormatter;

import java.util.ArrayList;

/**
 * create & fill order information
 * */
public class OrderInfoActivity extends BaseTradeActivity {
    private TextView prodNameText;
    private TextView minAmountText;
    private TextView periodText;
    private TextView feeText;
    private TextView availAmountText;
    YYInputView amountInput;
    private TextView tipText;
    private Button submitButton;
    private AgreementView agreementView;
    private TextView itemsText;// 基金交易信息相关的内容描述
    private TextView superviseText;
    /**
     * Cancelled in onDestroy, along with tradeService.
     */
    private OrderTask requestTask = new OrderTask();
    ScrollView scrollView;
    private IMEResizeRelativeLayout resizeLayout;
    /**
     * Null until onDataLoaded runs; bindInfo and validateAmount dereference its fundInfo, so both
     * rely on a loaded response.
     */
    private InitUserOrderInfo orderInfo = null;
    ClickListener clickListener = new SubmitClickListener(this);

    /**
     * Guard so onWindowFocusChanged measures the input position only on the first focus gain.
     */
    private boolean layoutReady = false;
    /**
     * Vertical distance in pixels from the bottom of the title bar to the amount input, set once
     * in onWindowFocusChanged.
     */
    int topOffset;
    int extraFlag = 0;

    /**
     * Only proCode and action PURCHASE are put here. buildRequestParams later sends proCode as
     * fundCode, and submitOrder also reads an orderKey extra that this factory does not add.
     */
    public static Intent createIntent(Context context, String proCode) {
        ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
        extraParamsInfo.addParam("proCode", proCode);
        extraParamsInfo.addParam("action", "PURCHASE");
        return buildIntent(context, OrderInfoActivity.class, extraParamsInfo);
    }

    /**
     * Posting defers the scroll to the view's message queue, so it runs after pending layout work
     * such as an IME resize.
     */
    void scrollTo(int position) {
        scrollView.post(new ScrollRunnable(this, position));
    }

    private void bindInfo(InitUserOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // Reads the channel through the field rather than the parameter; onDataLoaded assigns both
        // the same object before calling here.
        setTitleText(AccountSecurity.getChannelName(
                this.orderInfo.fundInfo.prodChannel));

        if (!org.apache.commons.lang3.StringUtils.isEmpty(orderInfo.limitDescUrl)) {
            setRightButtonText("限额说明");
            setRightButtonListener(new LimitDescClickListener(this, orderInfo));
        }

        prodNameText.setText(orderInfo.fundInfo.prodName);
        minAmountText.setText("起投金额：" + orderInfo.fundInfo.minAmount + " 元");
        periodText.setText("理财期限：" + orderInfo.fundInfo.periodDesc);
        if (MoneyFormatter.isZero(orderInfo.fundInfo.chargeFee)) {// 如果为0，则显示无
            feeText.setText("手续费：无");
        } else {
            feeText.setText("手续费：" + orderInfo.fundInfo.chargeFee + " 元");
        }
        amountInput.setLabelText(AccountSecurity.getChannelName(
                this.orderInfo.fundInfo.prodChannel)
                + "金额（元）：");

        // Hint choice: products that need multiples name the step; HW and XYK with a minimum under
        // 100 suggest 100 or more; every other case shows the minimum. Example: XYK with minAmount
        // "50" gets the suggestion, and with "200" gets the ≥200 hint.
        if (this.orderInfo.fundInfo.needMultiple) {
            amountInput.setHintText(AccountSecurity.getChannelName(
                    this.orderInfo.fundInfo.prodChannel)
                    + "金额需为" + orderInfo.fundInfo.minAmount + "的整数倍");
        } else if (org.apache.commons.lang3.StringUtils.equals(this.orderInfo.fundInfo.prodChannel, "HW")
                || org.apache.commons.lang3.StringUtils.equals(this.orderInfo.fundInfo.prodChannel, "XYK")) {// HW、XYK渠道起投金额低于100元时，提示建议100元以上，以便收益计算
            // An unparseable minAmount counts as 0, so it also takes the suggestion branch.
            if (org.apache.commons.lang3.math.NumberUtils.toDouble(this.orderInfo.fundInfo.minAmount, 0d) < 100) {
                amountInput.setHintText("建议100元以上，以便收益计算");
            } else {
                amountInput.setHintText(AccountSecurity.getChannelName(
                        this.orderInfo.fundInfo.prodChannel)
                        + "金额需≥" + orderInfo.fundInfo.minAmount);
            }
        } else {
            amountInput.setHintText(AccountSecurity.getChannelName(
                    this.orderInfo.fundInfo.prodChannel)
                    + "金额需≥" + orderInfo.fundInfo.minAmount);
        }
        // The decimal flag is added only when supportDecimal is set; otherwise only whole numbers
        // can be typed.
        if (orderInfo.fundInfo.supportDecimal) {
            amountInput.getEditText().setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_CLASS_NUMBER);
        } else {
            amountInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The -1 default means an empty or unparseable leftAvailAmt hides the line, and so does
        // zero.
        if (org.apache.commons.lang3.math.NumberUtils.toDouble(this.orderInfo.leftAvailAmt, -1d) > 0) {

            availAmountText.setVisibility(View.VISIBLE);
            availAmountText
                    .setText("您当前剩余交易额度" + this.orderInfo.leftAvailAmt + "元");

        } else {
            availAmountText.setVisibility(View.GONE);
        }
        agreementView.setupProtocalInfos(orderInfo.protocols);

        // 设置基金交易相关的资讯信息
        if (orderInfo.items != null && !orderInfo.items.isEmpty()) {
            // Bullets appear only with more than one item. Example: item A with value 1% and
            // colorFlag set, plus item B with an empty value, give "· A 1%" and "· B", with "1%"
            // in the highlight color. A single item A gives "A 1%" with no bullet.
            boolean showBullet = orderInfo.items.size() > 1;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < orderInfo.items.size(); ++i) {
                String itemString = showBullet ? "· " : "";
                if (!org.apache.commons.lang3.StringUtils.isEmpty(orderInfo.items
                        .get(i).value)) {// value不为空时显示name和value，否则只显示name
                    itemString = itemString + orderInfo.items.get(i).name + " "
                            + orderInfo.items.get(i).value;
                } else {
                    itemString = itemString + orderInfo.items.get(i).name;
                }
                if (orderInfo.items
                        .get(i).colorFlag) {
                    // Colors the value part within the line it belongs to.
                    ssb.append(SpanTextBuilder.highlight(itemString,
                            orderInfo.items
                                    .get(i).value, getResources()
                                    .getColor(R.color.color_5889e8)));
                } else {
                    ssb.append(itemString);
                }
                // A newline goes only between entries, so the text has no trailing blank line.
                if (i != orderInfo.items.size() - 1) {
                    ssb.append("\n");
                }
            }

            itemsText.setVisibility(View.VISIBLE);
            itemsText.setText(ssb);
        } else {
            itemsText.setVisibility(View.GONE);
        }
        //是否显示监管提示
        if (orderInfo.fundInfo.superviseFlag == 1) {
            superviseText.setVisibility(View.VISIBLE);
            superviseText.setText(getString(R.string.currencyfund_supervise));
        } else {
            superviseText.setVisibility(View.GONE);
        }

        // Runs last and overwrites the minimum-amount label set near the top with wording that
        // depends on the channel.
        setMinAmountText(orderInfo);//设置起投金额，不同渠道显示的区别
    }

    /**
     * 保存交易订单信息
     * */
    private void saveOrder(TradeDispatchInfo tradeDispatchInfo) {
        // Loads the stored draft and overwrites its order key, channel, amount and product code;
        // its other fields keep their stored values.
        OrderDraft draftInfo = TradeOrderService.getOrderDraft(getApplicationContext());
        draftInfo.orderKey = tradeDispatchInfo.orderKey;
        draftInfo.prodChannel = orderInfo.fundInfo.prodChannel;
        draftInfo.amount = amountInput.getTextValue();
        draftInfo.prodCode = orderInfo.fundInfo.prodCode;
        TradeOrderService.saveOrderDraft(getApplicationContext(), draftInfo);
    }

    /**
     * RYT keeps the 起投 wording; XYK and every other channel get 起购.
     */
    private void setMinAmountText(InitUserOrderInfo orderInfo) {
        if (org.apache.commons.lang3.StringUtils.equals(this.orderInfo.fundInfo.prodChannel, "RYT")) {// RYT渠道显示起投金额
            minAmountText.setText("起投金额：" + orderInfo.fundInfo.minAmount
                    + " 元");
        } else if (org.apache.commons.lang3.StringUtils.equals(this.orderInfo.fundInfo.prodChannel, "XYK")) {// XYK渠道显示起购金额
            minAmountText.setText("起购金额：" + orderInfo.fundInfo.minAmount
                    + " 元");
        } else {
            minAmountText.setText("起购金额：" + orderInfo.fundInfo.minAmount
                    + " 元");
        }
    }

    /**
     * Shows a progress dialog, then sends orderKey, proCode, action and the typed amount;
     * SubmitOrderCallback receives the result.
     */
    final void submitOrder() {
        showProgressDialog(false);
        tradeService.requestTradeDispatch(
                this,
                extraParams.getParam("orderKey"),
                extraParams.getParam("proCode"),
                extraParams.getParam("action"),
                amountInput.getTextValue(), new SubmitOrderCallback(this));
    }

    private void initViews() {
        prodNameText = (TextView) findViewById(R.id.prod_name);
        minAmountText = (TextView) findViewById(R.id.min_buy_amt);
        feeText = (TextView) findViewById(R.id.single_fee);
        periodText = (TextView) findViewById(R.id.fund_period);
        amountInput = (YYInputView) findViewById(R.id.amt_num);
        // The touch, text, agreement and resize listeners each hold this activity and call back
        // into its package-private members.
        amountInput.setOnTouchListener(new AmountTouchListener(this, 1));
        tipText = (TextView) findViewById(R.id.tips);
        availAmountText = (TextView) findViewById(R.id.avail_amt);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(clickListener);
        agreementView = (AgreementView) findViewById(R.id.agreement);
        itemsText = (TextView) findViewById(R.id.items);
        superviseText = (TextView) findViewById(R.id.supervise);
        agreementView.setOnStateChangeListener(new AgreementStateListener(this));
        amountInput.setMoneyInputMode();
        amountInput.addTextWatcher(new AmountTextWatcher(this));

        scrollView = (ScrollView) findViewById(R.id.scroll_layout);
        resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.layout);
        // Showing or hiding the keyboard resizes this layout, and ImeResizeListener is told of
        // each resize.
        resizeLayout.setOnResizeListener(new ImeResizeListener(this));
    }

    /**
     * Submit stays disabled while the amount is empty or zero, or while the agreement is
     * unchecked. Limits are checked only by validateAmount.
     */
    final void updateSubmitState() {
        if (org.apache.commons.lang3.StringUtils.isEmpty(amountInput.getTextValue())
                || MoneyFormatter.isZero(amountInput.getTextValue())
                || !agreementView.getCheckState()) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Returns false for empty input. Otherwise it shows a toast for the first rule that fails:
     * above the maximum, below the minimum, or not a multiple of the minimum.
     */
    final boolean validateAmount() {
        boolean valid = true;
        String amountStr = amountInput.getTextValue();
        if (!TextUtils.isEmpty(amountStr)) {
            // Unparseable text becomes 0, which then fails the minimum check whenever the minimum
            // is above 0.
            double amount = org.apache.commons.lang3.math.NumberUtils.toDouble(amountStr);
            // A missing or unparseable maxAmount defaults to Double.MAX_VALUE, which sets no upper
            // limit.
            if (amount > org.apache.commons.lang3.math.NumberUtils.toDouble(this.orderInfo.fundInfo.maxAmount, Double.MAX_VALUE)) {

                showToast(AccountSecurity.getChannelName(this.orderInfo.fundInfo.prodChannel)
                        + "的金额必须≤" + this.orderInfo.fundInfo.maxAmount + "元",
                        true);

                valid = false;
            } else if (amount < org.apache.commons.lang3.math.NumberUtils.toDouble(this.orderInfo.fundInfo.minAmount, 0d)) {

                showToast(AccountSecurity.getChannelName(this.orderInfo.fundInfo.prodChannel)
                        + "的金额必须≥" + this.orderInfo.fundInfo.minAmount + "元",
                        true);

                valid = false;
            } else if (this.orderInfo.fundInfo.needMultiple) {

                double minAmount = org.apache.commons.lang3.math.NumberUtils.toDouble(
                        this.orderInfo.fundInfo.minAmount, -1d);
                // -1 marks an unparseable minimum, and 0 would make the long modulo throw
                // ArithmeticException, so both skip the test. Amounts are compared in cents: 250
                // with minimum 100 gives 25000 % 10000 = 5000 and is rejected; 300 gives 0 and
                // passes. The long casts drop any digits past the second decimal.
                if (minAmount != -1d
                        && minAmount != 0d
                        && (long) (amount * 100) % (long) (minAmount * 100) != 0) {
                    showToast(AccountSecurity.getChannelName(this.orderInfo.fundInfo.prodChannel)
                            + "必须为" + this.orderInfo.fundInfo.minAmount
                            + "的整数倍", true);

                    valid = false;
                }
            }
        } else {
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onTradeDispatched(Context context, TradeDispatchInfo tradeDispatchInfo, String proCode, String action) {
        // The draft is saved before the base class continues, so later steps find it stored.
        saveOrder(tradeDispatchInfo);
        super.onTradeDispatched(context, tradeDispatchInfo, proCode, action);
    }

    @Override
    protected void onTradeReady(TradeDispatchInfo dispatchInfo, String action, String proCode) {
        saveOrder(dispatchInfo);
        // The order key is read back from the draft that saveOrder has just updated, so it equals
        // dispatchInfo.orderKey.
        TradeOrderService.openTradePage(this, dispatchInfo.pageCode, action, proCode, TradeOrderService.getOrderDraft(getApplicationContext()).orderKey);
    }

    @Override
    protected void onDataLoaded(String json) {
        // The field is assigned before bindInfo runs because bindInfo reads channel data through
        // this.orderInfo. If Gson yields null, bindInfo returns without touching the views.
        InitUserOrderInfo orderInfo = new com.google.gson.Gson().fromJson(json,
                InitUserOrderInfo.class);
        this.orderInfo = orderInfo;
        bindInfo(orderInfo);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void setupPage() {
        // Without a proCode no layout is set and initViews is skipped, so the view fields stay
        // null.
        if (!checkParams()) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
        setContentLayout(R.layout.order_info_layout);
        initViews();
    }

    @Override
    protected ArrayList<RequestParam> buildRequestParams() {
        ArrayList<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam(
                "fundCode",
                extraParams.getParam("proCode")));
        params.add(new RequestParam(
                "action", extraParams.getParam("action")));
        params.add(new RequestParam(
                "userId", AppUtils.getUserId(getApplicationContext())));
        return params;
    }

    @Override
    protected boolean checkParams() {
        boolean isValid = true;
        // Only the proCode extra is checked; action and orderKey are not.
        if (extraParams.isEmpty("proCode")) {
            AccountSecurity.handleInvalidParams(this);
            isValid = false;
        }
        return isValid;
    }

    @Override
    protected boolean needsNetwork() {
        return true;
    }

    @Override
    protected String getRequestUrl() {
        // Endpoint for the initial order data that onDataLoaded parses.
        return ApiUrls.SERVER_URL + "initUserOrder.do";
    }

    @Override
    protected void onDestroy() {
        // Both request helpers are cancelled before the base class tears down.
        if (requestTask != null) {
            requestTask.cancel();
        }
        if (tradeService != null) {
            tradeService.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // amountInput is null when setupPage returned early, and this check stops the measurement
        // in that case.
        if (hasFocus && !layoutReady && amountInput != null) {
            layoutReady = true;
            int[] location = new int[2];
            amountInput.getLocationOnScreen(location);
            // Example: an input at screen y 400, a title height of 96 px and a status bar of 48 px
            // give a topOffset of 256.
            topOffset = location[1] - getResources().getDimensionPixelSize(R.dimen.app_title_height) - AppUtils.getStatusBarHeight(this);
        }
    }

}
