/*
 * onCreate loads order/info.do for the launch extra proCode into orderInfo, and every check
 * depends on that answer. onInputChanged runs check() on each edit and publishes the error,
 * whether apply is enabled, and the profit estimate. submit runs the same check. Only an amount
 * with an empty error and loaded data starts the flow, by emitting a purchase routeEvent. The view
 * observes these fields and performs the route.
 */
package com.renvonia.module.financing.trade.order.purchase;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.util.AmountUtils;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.trade.order.purchase.data.model.OrderInfoResponse;
import com.renvonia.module.service.flow.FlowCallback;
import com.syvilor.common.util.StringUtils;

/**
 * The order page: loads the product's order info, checks the amount typed against its minimum
 * and the amount left, shows the expected profit, and on submit asks the purchase flow to start.
 */
public class OrderViewModel extends BizViewModel {
    public final MutableLiveData<OrderInfoResponse> orderInfo = new MutableLiveData<>();
    public final MutableLiveData<SpannableStringBuilder> estimatedProfit = new MutableLiveData<>();
    public final MutableLiveData<String> inputValue = new MutableLiveData<>();
    public final MutableLiveData<Boolean> inputFocus = new MutableLiveData<>();
    public final MutableLiveData<String> inputError = new MutableLiveData<>();
    public final MutableLiveData<MapUtil> routeEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> applyEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> extraProfitVisible = new MutableLiveData<>();
    public final MutableLiveData<String> extraProfitValue = new MutableLiveData<>();

    private String proCode;

    @Override
    public void onCreate() {
        proCode = getExtras().getString("proCode");
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "order/info.do").param("proCode", proCode)
                .enqueue(new PageCallback2<OrderInfoResponse>(getViewStateController()) {
                    @Override
                    protected void onSuccess(@NonNull OrderInfoResponse result) {
                        orderInfo.setValue(result);
                    }

                    @Override
                    protected ViewState createViewState() {
                        return ViewState.create();
                    }

                    @Override
                    protected boolean isEmptyResult() {
                        return false;
                    }

                    @Override
                    protected boolean shouldShowToast() {
                        return false;
                    }
                });
    }

    /**
     * Bundle.getLong returns 0 when the amount extra is absent.
     */
    public long getSavedAmount() {
        return getExtras().getLong("amount");
    }

    /**
     * Null until the load succeeds, or when the answer has no data; every caller checks it.
     */
    private OrderInfoResponse.Data data() {
        return orderInfo.getValue() == null ? null : orderInfo.getValue().data;
    }

    /** The error of the amount typed, "" when it can be bought, null when nothing is typed. */
    private String check(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        double amount = StringUtils.parseDouble(text);
        // Before the limits are loaded, any non-blank text passes.
        if (data() == null || data().inputInfo == null) {
            return "";
        }
        double min = StringUtils.parseDouble(data().inputInfo.minAmount);
        double remain = StringUtils.parseDouble(data().inputInfo.remainAmount);
        // The remainder is checked first. With remain 5000, typing 6000 gives the over-remainder
        // error, whatever the minimum.
        if (amount > remain) {
            return "超过剩余可投金额" + AmountUtils.formatAmount(remain) + "元";
        }
        // The minimum applies only while the remainder can still reach it. With min 1000 and
        // remain 300, typing 300 passes, so a small remainder can still be bought.
        if (amount < min && remain >= min) {
            return data().inputInfo.minAmount + "元起投";
        }
        return "";
    }

    public void onInputChanged(String text) {
        String error = check(text);
        inputError.setValue(error);
        // Enabled only for the empty-string error; a null error from blank input disables apply.
        applyEnabled.setValue("".equals(error));
        OrderInfoResponse.ProfitInfo profit = data() == null ? null : data().profitInfo;
        // Blank or invalid input, or missing profit info, clears the estimate and hides the extra
        // line.
        if (!"".equals(error) || profit == null) {
            estimatedProfit.setValue(null);
            extraProfitVisible.setValue(false);
            return;
        }
        double amount = StringUtils.parseDouble(text);
        // Simple interest: amount × rate% × days / 365. Example: 10000 at rate "3.65" for 100 days
        // gives 365 × 100 / 365 = 100 before formatting.
        estimatedProfit.setValue(new SpannableStringBuilder(AmountUtils.formatAmount(
                amount * StringUtils.parseDouble(profit.rate) / 100 * profit.days / 365) + "元"));
        double extra = StringUtils.parseDouble(profit.extraRate);
        // The extra line shows only for a positive extra rate, though its value is computed either
        // way.
        extraProfitVisible.setValue(extra > 0);
        extraProfitValue.setValue(AmountUtils.formatAmount(amount * extra / 100 * profit.days / 365));
    }

    /**
     * Records the focus, then reruns the input checks on the current text.
     */
    public void onProtocolChecked(boolean inputFocused, String text) {
        inputFocus.setValue(inputFocused);
        onInputChanged(text);
    }

    public void submit(String text) {
        String error = check(text);
        // null means blank input, so the user is asked for an amount.
        if (error == null) {
            inputError.setValue("请输入投资金额");
            return;
        }
        if (!error.isEmpty()) {
            inputError.setValue(error);
            return;
        }
        // With no loaded data check() passes any input, so this guard stops the purchase without a
        // message.
        if (data() == null) {
            return;
        }
        // The amount is sent as the typed text, not as the parsed number.
        routeEvent.setValue(new MapUtil().put("action", "purchase").put("proCode", proCode)
                .put("proType", data().proType).put("proChannel", data().proChannel).put("orderKey", data().orderKey)
                .put("amount", text).put("callback", new FlowCallback() {
                    @Override
                    public void onFlowResult(Activity activity, boolean success, String message) {
                        // The order page closes only on success; a failure leaves it open with the
                        // amount still typed.
                        if (success) {
                            activity.finish();
                        }
                    }
                }));
    }
}
