/*
 * Drives the single pay desk screen through LiveData. loadData fetches init.do, spreads the answer
 * into the order, tool, protocol and refresh fields, and keeps the whole answer in payDeskInfo for
 * later lookups. pay() branches on the chosen tool's type: a balance pay only emits the amount for
 * the password dialog, and payWithPassword sends pay.do after the password check. Offline and card
 * pays go through request() and emit the keys the view needs for the next page. The card branch
 * attaches a listener that calls queryPayResult when the SMS page returns RESULT_OK, and
 * queryPayResult reports the final trade state.
 */
package com.renvonia.module.financing.paydesk;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.router.RouterResultListener;
import com.renvonia.module.base.util.AmountUtils;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.coupon.CouponResult;
import com.renvonia.module.financing.main.common.model.OrderDetail;
import com.renvonia.module.financing.main.common.model.ProtocolInfo;
import com.renvonia.module.financing.paydesk.data.model.PayDeskInfo;
import com.renvonia.module.financing.paydesk.data.model.PayResult;
import com.renvonia.module.financing.paydesk.data.model.PayToolInfo;
import com.renvonia.module.financing.paydesk.data.model.tool.PayToolItem;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

import java.util.List;

/**
 * The single pay desk: loads the order's pay desk (launch extras productCode, amount, orderKey),
 * and pays it: from the balance after the trade password, by bank card through the bank's SMS
 * step, or offline by transfer; a paid order is told to the user.
 */
public class SinglePayDeskViewModel extends BizViewModel {
    /**
     * Package-private so the activity can observe them. Every writer uses setValue, which LiveData
     * allows only on the main thread.
     */
    final MutableLiveData<OrderDetail> orderDetailData = new MutableLiveData<>();
    final MutableLiveData<List<PayToolItem>> payToolsData = new MutableLiveData<>();
    final MutableLiveData<ProtocolInfo> protocolData = new MutableLiveData<>();
    final MutableLiveData<String> htmlProtocolData = new MutableLiveData<>();
    final MutableLiveData<String> messageData = new MutableLiveData<>();
    final MutableLiveData<Boolean> refreshEventData = new MutableLiveData<>();
    final MutableLiveData<String> payPasswordData = new MutableLiveData<>();
    /**
     * Both pay maps come from keys(): orderKey, channelApiId and generateKey. The quick pay map
     * also carries a RouterResultListener under "listener".
     */
    final MutableLiveData<MapUtil> quickPayData = new MutableLiveData<>();
    final MutableLiveData<MapUtil> offlinePayData = new MutableLiveData<>();
    final MutableLiveData<CouponResult> couponData = new MutableLiveData<>();

    /**
     * The last pay desk answer. It is null until the first load succeeds, so every reader checks
     * it before use.
     */
    PayDeskInfo payDeskInfo;
    String productCode;
    private final PageState pageState = new PageState();

    /**
     * refresh.complete is set true after every load ends, success or failure, so a refresh
     * indicator can be stopped.
     */
    public static class PageState {
        public final Refresh refresh = new Refresh();

        public static class Refresh {
            public final MutableLiveData<Boolean> complete = new MutableLiveData<>();
        }
    }

    @Override
    public void onCreate() {
        // Read once here; retry and later reloads reuse the same productCode.
        productCode = getExtras().getString("productCode");
        loadData(false);
    }

    @Override
    public void retry() {
        loadData(false);
    }

    PageState getPageState() {
        return pageState;
    }

    /**
     * Prefers the key from the loaded answer, so once the server assigns one, reloads and pays use
     * it. Before the first load it falls back to the launch extra, or "" when that extra is
     * absent.
     */
    private String orderKey() {
        return payDeskInfo != null && payDeskInfo.orderInfo != null ? payDeskInfo.orderInfo.orderKey
                : getExtras().getString("orderKey", "");
    }

    /** Loads the pay desk; silent: no loading shown (a reload when the page comes back). */
    void loadData(final boolean silent) {
        // Each load sends the current orderKey(); the amount extra defaults to "" when the
        // launcher gave none.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "paydesk/init.do").param("proCode", productCode)
                .param("amount", getExtras().getString("amount", "")).param("orderKey", orderKey())
                .enqueue(new PageCallback2<PayDeskInfo>(getViewStateController()) {
                    @Override
                    protected void onSuccess(@NonNull PayDeskInfo info) {
                        payDeskInfo = info;
                        orderDetailData.setValue(info.orderDetail);
                        payToolsData.setValue(info.payTools);
                        protocolData.setValue(info.protocolInfo);
                        htmlProtocolData.setValue(info.htmlProtocol);
                        // Always true; observers treat each new value as the signal that a fresh
                        // answer arrived.
                        refreshEventData.setValue(true);
                    }

                    @Override
                    public void onRequestFinished(boolean success) {
                        // super keeps the base class's view-state handling. complete is then set
                        // even on failure, so the refresh indicator never stays running.
                        super.onRequestFinished(success);
                        pageState.refresh.complete.setValue(true);
                    }

                    @Override
                    protected ViewState createViewState() {
                        return ViewState.create();
                    }

                    @Override
                    protected boolean isSilentRequest() {
                        // Passed through from the caller; true for reloads that should not show a
                        // loading state.
                        return silent;
                    }

                    @Override
                    protected boolean isEmptyResult() {
                        // No pay desk answer is classed as empty, so the page is never switched to
                        // an empty state.
                        return false;
                    }

                    @Override
                    protected boolean shouldShowToast() {
                        return false;
                    }
                });
    }

    /** What the pay password dialog sends: the check's url and the order it is for. */
    MapUtil getPasswordRequest() {
        // orderKey() is evaluated at call time, so the dialog checks the password against the key
        // of the latest load.
        return new MapUtil().put("url", HttpConfig.BASE_URL + "paydesk/checkPwd.do").put("orderKey", orderKey());
    }

    /** Pays with the tool chosen and, when given, the red packet. */
    void pay(PayToolInfo tool, PayToolInfo coupon) {
        // With no coupon the amount is "", which getCouponValue turns into 0, so the full order
        // amount is charged.
        String couponAmount = coupon == null ? "" : coupon.couponAmount;
        if ("BALANCE".equals(tool.toolType)) {
            // A balance pay sends nothing yet. The amount to confirm goes to the password dialog,
            // and the request follows in payWithPassword once the check passes.
            payPasswordData.setValue(getRealPayAmount(couponAmount));
        } else if ("OFFLINE".equals(tool.toolType)) {
            request("paydesk/offlinePay.do", tool, coupon, new Paid() {
                @Override
                void onPaid(PayResult result) {
                    offlinePayData.setValue(keys(result));
                }
            });
        } else {
            // Every type other than BALANCE and OFFLINE, bank card included, is treated as a quick
            // pay.
            request("paydesk/quickPay.do", tool, coupon, new Paid() {
                @Override
                void onPaid(PayResult result) {
                    // The listener runs when the SMS page closes. Only RESULT_OK queries the
                    // result; a back press leaves the order as it is.
                    quickPayData.setValue(keys(result).put("listener", new RouterResultListener() {
                        @Override
                        public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) queryPayResult();
                        }
                    }));
                }
            });
        }
    }

    /** Pays from the balance once the trade password was accepted. */
    void payWithPassword(PayToolInfo tool, PayToolInfo coupon) {
        request("paydesk/pay.do", tool, coupon, new Paid() {
            @Override
            void onPaid(PayResult result) {
                // The final state is fetched from payResult.do rather than read from the pay
                // answer itself.
                queryPayResult();
            }
        });
    }

    void queryPayResult() {
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "paydesk/payResult.do").param("orderKey", orderKey())
                .enqueue(new Paid() {
                    @Override
                    void onPaid(PayResult result) {
                        // Only "SUCC" counts as paid. Any other state, null included, shows the
                        // still-processing toast.
                        if ("SUCC".equals(result.tradeState)) {
                            getViewStateController().showMessage("支付成功");
                        } else {
                            getViewStateController().showToast("支付处理中，请稍后查看");
                        }
                    }
                });
    }

    /**
     * Takes orderKey from the answer, not from orderKey(), so the next page uses the key the
     * server returned for this pay.
     */
    private static MapUtil keys(PayResult result) {
        return new MapUtil().put("orderKey", result.orderKey).put("channelApiId", result.channelApiId)
                .put("generateKey", result.generateKey);
    }

    private void request(String path, PayToolInfo tool, PayToolInfo coupon, Paid callback) {
        HttpRequest request = HttpClient.getInstance().url(HttpConfig.BASE_URL + path).param("orderKey", orderKey())
                .param("toolType", tool.toolType);
        // cardNo is sent only when the tool carries one. couponNo is sent only when a coupon is
        // given and its number is not empty.
        if (tool.cardNo != null) request.param("cardNo", tool.cardNo);
        if (coupon != null && StringUtils.isNotEmpty(coupon.couponNo)) request.param("couponNo", coupon.couponNo);
        request.enqueue(callback);
    }

    /** A pay request: the failure answer's message is shown in a dialog. */
    private abstract class Paid extends PageCallback2<PayResult> {
        Paid() {
            super(getViewStateController());
            // Sets the base callback's responseType, so every subclass parses its answer as
            // PayResult.
            responseType = PayResult.class;
        }

        abstract void onPaid(PayResult result);

        @Override
        protected void onSuccess(@NonNull PayResult result) {
            onPaid(result);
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
    }

    void updateCoupon(CouponResult coupon) {
        couponData.setValue(coupon);
    }

    boolean isCouponSupported(String toolType) {
        // False before the first load or when the server sends no list. Otherwise it is an exact
        // string match on the tool type.
        return payDeskInfo != null && payDeskInfo.couponTools != null && payDeskInfo.couponTools.contains(toolType);
    }

    String getCouponUseScope() {
        return payDeskInfo == null ? null : payDeskInfo.couponUseScope;
    }

    /**
     * Empty, null or unparsable input throws inside parseFloat, is caught here and counts as 0.
     * For example, "5.5" gives 5.5f.
     */
    float getCouponValue(String couponAmount) {
        try {
            return Float.parseFloat(couponAmount);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The order amount less the red packet, never below zero. */
    String getRealPayAmount(String couponAmount) {
        // No order info counts as 0. Example: amount "100" with coupon "120" gives max(0, -20) =
        // 0. The same amount with coupon "20" gives 80 before formatting.
        double amount = payDeskInfo == null || payDeskInfo.orderInfo == null ? 0 : StringUtils.parseDouble(payDeskInfo.orderInfo.amount);
        return AmountUtils.formatAmount(Math.max(0, amount - getCouponValue(couponAmount)));
    }
}
