/*
 * Runs the checkout screen for one order. It rebuilds a list of pay-tool views each time the view
 * model publishes tools, and tracks one selected tool plus an optional red-packet (coupon) tool.
 * From these it works out the hint texts and the real amount to pay. Observers copy view-model
 * data into shared fields (selectedPayTool, couponPayTool, payTools, htmlProtocol), and selection
 * changes flow through selectPayTool into updateConfirmButton and refreshPayInfo. On confirm, an
 * unchecked agreement first shows a dialog, then doPay sends the selected tool's info, plus the
 * coupon tool's info only when that tool is checked. Tapping a tool's link sets needRefresh, so
 * onResume reloads the data.
 */
package com.renvonia.module.financing.paydesk;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.common.base.view.CheckBox;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.base.view.dialog.ConfirmAgreementDialog;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.router.RouterBuilder;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.router.RouterResultListener;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.coupon.CouponResult;
import com.renvonia.module.financing.coupon.CouponResultCallback;
import com.renvonia.module.financing.coupon.UseUserCouponRouter;
import com.renvonia.module.financing.main.common.model.OrderDetail;
import com.renvonia.module.financing.main.common.model.ProtocolInfo;
import com.renvonia.module.financing.main.common.view.ProtocolView;
import com.renvonia.module.financing.paydesk.data.model.PayPasswordResult;
import com.renvonia.module.financing.paydesk.data.model.PayToolInfo;
import com.renvonia.module.financing.paydesk.data.model.tool.PayToolItem;
import com.renvonia.module.financing.paydesk.view.OrderInfoView;
import com.renvonia.module.financing.paydesk.view.password.PayPasswordCallback;
import com.renvonia.module.financing.paydesk.view.tool.SinglePayMultiToolsView;
import com.renvonia.module.financing.paydesk.view.tool.SinglePayToolView;
import com.renvonia.module.financing.paydesk.view.tool.PayToolBase;
import com.syvilor.common.pullrefresh.PullRefreshLayout;
import com.syvilor.common.pullrefresh.api.RefreshContext;
import com.syvilor.common.pullrefresh.listener.OnRefreshListener;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.UICompatUtils;
import com.syvilor.common.util.text.HtmlTextUtils;
import com.syvilor.common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen controller that turns view-model LiveData into views and sends user choices back through
 * view-model calls such as pay, payWithPassword, updateCoupon and loadData.
 */
public class SinglePayDeskActivity extends BizActivity<SinglePayDeskViewModel> {

    // UI 组件
    private PullRefreshLayout pullRefreshLayout;
    private OrderInfoView orderInfoView; // 订单信息
    private LinearLayout payToolsContainer; // 支付工具列表容器
    private ShapeButton confirmButton; // 确认支付按钮
    private ProtocolView protocolView; // 协议(接口返回协议信息)
    private TextView bottomDescView; // 底部描述文本
    /**
     * Null until a tool is chosen or a default is found; the confirm button is enabled only while
     * this is non-null.
     */
    private PayToolBase selectedPayTool; // 选中的支付工具
    /**
     * Set only while the tool list is rebuilt, when an item passes SinglePayToolView.isCouponTool;
     * its PayToolInfo holds the coupon number, amount and counts used for the hints and the
     * payment call.
     */
    private SinglePayToolView couponPayTool; // 红包（优惠券）支付工具
    private TextView realPayText; // 实付款
    private TextView couponMoneyText; // 优惠券减免
    /**
     * Every selectable tool view, including the children of multi-tool groups, so that
     * clearPayToolSelection can reset all of them.
     */
    private List<PayToolBase> payTools; // 支付工具列表

    // 自定义协议（html 解析）
    private View protocolHtmlLayout;
    private CheckBox protocolHtmlCheckBox;
    private TextView protocolHtmlText;
    /**
     * Set by the htmlProtocolData observer, and overwritten in onConfirmClick by protocolView's
     * text when that view is visible and unchecked.
     */
    private String htmlProtocol; // 接口返回的自定义协议文本

    // 其他
    private boolean needRefresh = false; // 是否需要刷新

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_pay_desk;
    }

    @Override
    public void bindView(View view) {
        // Views are looked up on the activity's content, not inside the view passed in.
        pullRefreshLayout = findViewById(R.id.layout_single_pay_desk_pull_refresh);
        orderInfoView = findViewById(R.id.view_single_pay_desk_order_info);
        payToolsContainer = findViewById(R.id.linear_single_pay_desk_pay_tools);
        confirmButton = findViewById(R.id.btn_single_pay_desk_confirm);
        protocolView = findViewById(R.id.view_single_pay_desk_protocol);
        bottomDescView = findViewById(R.id.tv_single_pay_desk_bottom_desc);
        realPayText = findViewById(R.id.tv_real_pay);
        couponMoneyText = findViewById(R.id.tv_coupon_money);
        protocolHtmlLayout = findViewById(R.id.layout_single_pay_desk_protocol_html);
        protocolHtmlCheckBox = findViewById(R.id.cb_single_pay_desk_protocol_html);
        protocolHtmlText = findViewById(R.id.tv_single_pay_desk_protocol_html);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        setTitle("订单确认");

        // Only pull-down refresh is used; it calls loadData(false), whereas onResume reloads with
        // loadData(true).
        pullRefreshLayout.setLoadMoreEnabled(false);
        pullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshContext refreshContext) {
                getViewModel().loadData(false);
            }
        });

        // handlePayTools clears and fills this list, so it must exist before the first pay-tool
        // data arrives.
        payTools = new ArrayList<>();

        // 确认支付按钮点击
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onConfirmClick();
            }
        });
    }

    @Override
    public void onViewModelObserver() {
        // 订单信息
        getViewModel().orderDetailData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOrderDetail((OrderDetail) o);
            }

            private void handleOrderDetail(@Nullable OrderDetail orderDetail) {
                if (orderDetail != null) {
                    orderInfoView.bindOrderInfo(orderDetail.orderType, orderDetail);
                }
            }
        });

        // 支付工具
        getViewModel().payToolsData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handlePayTools((List<PayToolItem>) o);
            }

            private void handlePayTools(@Nullable List<PayToolItem> payToolItems) {
                // A null or empty list returns early and keeps the views and selection already on
                // screen.
                if (payToolItems == null || payToolItems.isEmpty()) {
                    return;
                }

                // Resets the list, the views and both tracked tools before the rebuild, so no
                // reference to a removed view survives.
                payTools.clear();
                payToolsContainer.removeAllViews();
                selectedPayTool = null;
                couponPayTool = null;
                for (PayToolItem payToolItem : payToolItems) {
                    if (payToolItem != null) {
                        // A multi-tool group adds its child tool views to payTools, and a child
                        // click is routed to selectPayTool like a single tool.
                        if (payToolItem.multiTools) {
                            SinglePayMultiToolsView view = new SinglePayMultiToolsView(getContext());
                            view.bindData(getActivity(), payToolItem, payToolClickListener);
                            view.setOnChildPayToolClickListener(new SinglePayMultiToolsView.OnChildPayToolClickListener() {
                                @Override
                                public void onChildPayToolClick(PayToolBase selectedPayTool) {
                                    selectPayTool(selectedPayTool);
                                }
                            });
                            payToolsContainer.addView(view);
                            List<PayToolBase> childTools = view.getChildPayToolViews();
                            if (childTools != null) {
                                payTools.addAll(childTools);
                            }
                            // 如果没选中支付工具，则选中默认推荐支付工具
                            if (selectedPayTool == null) {
                                selectedPayTool = view.getDefaultSelectedPayTool();
                                updateConfirmButton();
                            }
                            view.setHbTip(payToolItem.hbTip);
                        } else {
                            SinglePayToolView view = new SinglePayToolView(getContext());
                            view.bindData(getActivity(), payToolItem, payToolClickListener);
                            // The coupon tool is not made the selected tool: its click opens the
                            // coupon picker instead, while other single tools go through
                            // selectPayTool.
                            if (SinglePayToolView.isCouponTool(payToolItem)) {
                                // 标识红包工具
                                couponPayTool = view;
                                view.setViewOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 红包 跳转优惠券选择页面
                                        jumpHbPage(payToolItem);
                                    }
                                });
                            } else {
                                view.setOnSelectClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectPayTool(view);
                                    }
                                });
                            }
                            view.setHbTip(payToolItem.hbTip);
                            payToolsContainer.addView(view);
                            // The coupon tool view is added here too, so clearPayToolSelection
                            // resets it along with the others.
                            payTools.add(view);
                            // 如果没选中支付工具，则选中默认推荐支付工具
                            if (selectedPayTool == null && payToolItem.defaultSelected) {
                                selectedPayTool = view;
                                updateConfirmButton();
                            }
                        }
                    }
                }

                // This must run after the loop, because both the coupon hints and the bottom bar
                // depend on couponPayTool and selectedPayTool as they end up after the rebuild.
                refreshPayInfo();
            }
        });

        // 协议信息
        getViewModel().protocolData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleProtocol((ProtocolInfo) o);
            }

            private void handleProtocol(@Nullable ProtocolInfo protocolInfo) {
                if (protocolInfo != null) {
                    protocolView.setupProtocolInfo(protocolInfo);
                }
            }
        });

        // 自定义协议(HTML 解析)
        getViewModel().htmlProtocolData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleHtmlProtocol((String) o);
            }

            private void handleHtmlProtocol(@Nullable String protocol) {
                htmlProtocol = protocol;
                // The text is stored even when not shown. The HTML agreement row appears only when
                // protocolView is GONE at the moment this value arrives and the text is non-empty.
                if (protocolView.getVisibility() == View.GONE && StringUtils.isNotEmpty(protocol)) {
                    HtmlTextUtils.setHtmlText(protocolHtmlText, protocol, new HtmlTextUtils.OnLinkClickListener() {
                        @Override
                        public void onClick(String value) {
                            // Each link in the agreement text opens through the router, and link
                            // text is drawn in a fixed blue.
                            Router2.open(getContext(), value);
                        }
                    }, new HtmlTextUtils.OnDrawStateListener() {
                        @Override
                        public void onDrawState(TextPaint paint) {
                            paint.setColor(UICompatUtils.parseColor("#27A7FF"));
                        }
                    });

                    protocolHtmlLayout.setVisibility(View.VISIBLE);
                } else {
                    protocolHtmlLayout.setVisibility(View.GONE);
                }
            }
        });

        getViewModel().messageData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleStringEvent((String) o);
            }

            // Messages from messageData are received but nothing is done with them.
            private void handleStringEvent(@Nullable String args) {

            }
        });

        // 页面刷新事件
        getViewModel().refreshEventData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleUpdate((Boolean) o);
            }

            // The boolean is ignored; every event only re-evaluates whether the confirm button is
            // enabled.
            private void handleUpdate(@Nullable Boolean value) {
                updateConfirmButton();
            }
        });

        // 支付密码框
        getViewModel().payPasswordData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleHbPassword((String) o);
            }

            private void handleHbPassword(@Nullable String amount) {
                // Without payDeskInfo or its orderInfo, no password dialog is shown.
                if (getViewModel().payDeskInfo == null || getViewModel().payDeskInfo.orderInfo == null) {
                    return;
                }

                // The value is the amount to display; an empty string shows no dialog.
                if (StringUtils.isNotEmpty(amount)) {
                    PayPasswordDialog dialog = new PayPasswordDialog();
                    // The dialog uses the view model's password request and labels the amount
                    // "支付金额". On success, payment resumes with the tool that is selected at that
                    // moment; cancel does nothing.
                    dialog.show(SinglePayDeskActivity.this, getViewModel().getPasswordRequest(), "支付金额", amount, null, false, null, new PayPasswordCallback() {
                        @Override
                        public void onSuccess(PayPasswordResult result) {
                            // 支付密码输入成功后继续支付
                            if (selectedPayTool != null) {
                                // After the password step, the coupon tool's info is passed
                                // only when that tool is checked, as in doPay.
                                getViewModel().payWithPassword(selectedPayTool.getPayToolInfo(), couponPayTool == null || !couponPayTool.checked ? null : couponPayTool.getPayToolInfo());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        // 快捷支付
        getViewModel().quickPayData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRouteResult((MapUtil) o);
            }

            // The map carries orderKey, channelApiId and generateKey plus a RouterResultListener
            // stored under "listener", and these are passed to QuickPayActivity with the "CASHIER"
            // source.
            private void handleRouteResult(@Nullable MapUtil util) {
                if (util != null) {
                    Router2.startForResult(SinglePayDeskActivity.this
                            , QuickPayActivity.getIntent(getContext(), "CASHIER", util.getString("orderKey"), util.getString("channelApiId"), util.getString("generateKey"))
                            , (RouterResultListener) util.get("listener")
                    );
                }
            }
        });

        // 线下转账
        getViewModel().offlinePayData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOfflinePay((MapUtil) o);
            }

            private void handleOfflinePay(@Nullable MapUtil util) {
                if (util != null) {
                    // Builds a router URL for the offline-transfer page with canBack set to false
                    // and the three order keys as parameters.
                    String url = RouterBuilder.create("yylc"
                            , "app.router.example"
                            , "payDesk/offlinePay"
                    ).appendParam("canBack", false)
                            .appendParam("orderKey", util.getString("orderKey"))
                            .appendParam("channelApiId", util.getString("channelApiId"))
                            .appendParam("generateKey", util.getString("generateKey"))
                            .toString();
                    Router2.openForResult(getActivity(), url, new RouterResultListener() {
                        @Override
                        public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                            // Whatever result code comes back, the payment result is then queried.
                            getViewModel().queryPayResult();
                        }
                    });
                }
            }
        });

        // 处理优惠券选中回调
        getViewModel().couponData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCoupon((CouponResult) o);
            }

            private void handleCoupon(@Nullable CouponResult couponResult) {
                // A coupon result is dropped when the current tool list has no coupon tool.
                if (couponResult == null || couponPayTool == null) {
                    return;
                }

                // Writing the coupon into the coupon tool's PayToolInfo is what makes doPay and
                // payWithPassword send it later.
                couponPayTool.setRightCouponTips(formatCouponDiscount(couponResult.couponAmount));

                couponPayTool.getPayToolInfo().couponNo = couponResult.couponNo;
                couponPayTool.getPayToolInfo().couponAmount = couponResult.couponAmount;
                couponPayTool.getPayToolInfo().toolType = couponResult.toolType;

                // 刷新页面
                setBottomBar(couponResult.couponAmount);
            }
        });

        // 结束下拉刷新
        getViewModel().getPageState().refresh.complete.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRefresh((Boolean) o);
            }

            private void handleRefresh(@Nullable Boolean value) {
                if (pullRefreshLayout != null) {
                    pullRefreshLayout.finishRefresh();
                }
            }
        });
    }

    // 支付工具点击事件
    private final HtmlTextUtils.OnLinkClickListener payToolClickListener = new HtmlTextUtils.OnLinkClickListener() {
        @Override
        public void onClick(String clickActionUrl) {
            // After opening the link, a reload is scheduled for when this screen resumes, since
            // the linked page may change the available tools.
            Router2.open(getActivity(), clickActionUrl);
            needRefresh = true;
        }
    };

    /**
     * 选择支付工具
     *
     * @param selected 选中工具
     */
    private void selectPayTool(PayToolBase selected) {
        // A null tool is ignored. Otherwise every tool is reset before the new one is marked, so
        // exactly one stays selected.
        if (selected != null) {
            clearPayToolSelection();
            selected.setSelectState(true);
            selectedPayTool = selected;
            updateConfirmButton();
            // Needed after each selection change, because the coupon hint and the discount in the
            // bottom bar depend on whether the new tool's type supports coupons.
            refreshPayInfo();
        }
    }

    // 清除支付工具选中
    private void clearPayToolSelection() {
        // Null entries are skipped; an empty or null list leaves nothing to reset.
        if (payTools != null && !payTools.isEmpty()) {
            for (PayToolBase payTool : payTools) {
                if (payTool != null) {
                    payTool.resetSelectState();
                }
            }
        }
    }

    // 更新确认支付按钮状态
    private void updateConfirmButton() {
        if (selectedPayTool != null) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    // 处理确认按钮点击事件
    private void onConfirmClick() {
        ConfirmAgreementDialog.OnConfirmListener agreementCallback = new ConfirmAgreementDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 处理弹窗点击「确认」事件
                doPay();
            }
        };

        // The server protocolView takes precedence. Only when it is not VISIBLE is the custom HTML
        // row checked, and in either case the dialog appears only for an unchecked box with
        // non-empty text.
        boolean hasProtocol = false;
        // 如果存在接口返回的协议
        if (protocolView.getVisibility() == View.VISIBLE) {
            if (!protocolView.getCheckState()) {
                // This replaces the HTML text stored by the observer, so the dialog shows
                // protocolView's agreement text.
                htmlProtocol = protocolView.getHtmlProtocol();
                // 如果协议没有勾选
                if (StringUtils.isNotEmpty(htmlProtocol)) {
                    hasProtocol = true;
                }
            }
        }

        // 否则检查自定义协议
        else if (protocolHtmlLayout.getVisibility() == View.VISIBLE) {
            if (!protocolHtmlCheckBox.getState() && StringUtils.isNotEmpty(htmlProtocol)) {
                hasProtocol = true;
            }
        }

        // For example, if protocolView is visible and checked, hasProtocol stays false and payment
        // starts at once; if it is unchecked, payment waits for confirmation in the dialog.
        if (hasProtocol) {
            AgreementDialogs.show(getActivity(), htmlProtocol, agreementCallback);
        } else {
            doPay();
        }
    }

    // 执行支付操作
    private void doPay() {
        // With no selected tool, confirming does nothing.
        if (selectedPayTool != null) {
            // 红包工具勾选时才传入其信息
            getViewModel().pay(selectedPayTool.getPayToolInfo(), couponPayTool == null || !couponPayTool.checked ? null : couponPayTool.getPayToolInfo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after starting the reload, so a later resume does not reload again.
        if (needRefresh) {
            getViewModel().loadData(true);
            needRefresh = false;
        }
    }

    /**
     * 红包页面
     */
    public void jumpHbPage(PayToolItem recommendPayToolItem) {
        // Returns when the item, payDeskInfo or selectedPayTool is null; both are read below.
        if (recommendPayToolItem == null || getViewModel().payDeskInfo == null || selectedPayTool == null) {
            return;
        }
        // A non-empty couponUrl routes to that page for its result; an empty one opens the coupon
        // picker found through ServiceLocator.
        String url = getViewModel().payDeskInfo.couponUrl;

        // 没有跳转url时，打开优惠券选择页面
        if (StringUtils.isEmpty(url) && getViewModel().payDeskInfo.orderInfo != null) {
            // 红包工具勾选时，传入支付金额、优惠券金额和支付方式
            String payAmount = null;
            String couponAmount = null;
            String toolType = null;
            // These values are filled only when the coupon tool is checked. The pay amount comes
            // from the clicked item, while the tool type comes from the selected pay tool's info.
            if (couponPayTool != null && couponPayTool.checked) {
                payAmount = recommendPayToolItem.payAmount;
                couponAmount = selectedPayTool.getPayToolInfo().couponAmount;
                toolType = selectedPayTool.getPayToolInfo().toolType;
            }

            UseUserCouponRouter couponRouter = ServiceLocator.get(UseUserCouponRouter.class);
            // Passes the product code, the order amount, the coupon number currently held by the
            // coupon tool, and the optional amount and type; the chosen coupon is handed to
            // updateCoupon.
            couponRouter.openUseCoupon(getActivity()
                    , getViewModel().productCode
                    , getViewModel().payDeskInfo.orderInfo.amount
                    , couponPayTool == null ? null : couponPayTool.getPayToolInfo().couponNo
                    , payAmount
                    , toolType
                    , new CouponResultCallback() {
                        @Override
                        public void onCouponSelected(Activity activity, CouponResult couponResult) {
                            getViewModel().updateCoupon(couponResult);
                        }
                    }
            );
        } else {
            // 跳转url对应的页面，返回选中的优惠券
            Router2.openForResult(url, new RouterResultListener() {
                @Override
                public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                    // The activity passed back is cast to this class; the helper reads only the
                    // result code and intent.
                    handleActivityResult((SinglePayDeskActivity) activity, requestCode, resultCode, data);
                }

                private void handleActivityResult(SinglePayDeskActivity activity, int requestCode, int resultCode, Intent data) {
                    // Only an OK result that carries data is used. The toolType, couponAmount and
                    // couponNo extras are copied into a new CouponResult for the view model.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        CouponResult coupon = new CouponResult();

                        coupon.toolType = data.getStringExtra("toolType");
                        coupon.couponAmount = data.getStringExtra("couponAmount");
                        coupon.couponNo = data.getStringExtra("couponNo");

                        getViewModel().updateCoupon(coupon);
                    }
                }
            });
        }
    }

    /**
     * 格式化优惠券的优惠金额
     *
     * @param couponAmount 优惠券金额
     */
    private String formatCouponDiscount(String couponAmount) {
        // Returns an empty string for zero, null or unparsable input, because parse errors are
        // caught. For example, "5" gives "抵扣5.00元", and "0.5" gives "抵扣.50元", since the ".00"
        // pattern asks for no integer digit.
        String couponDiscountDescription = "";
        try {
            float amount = Float.parseFloat(couponAmount);
            if (amount != 0) {
                couponDiscountDescription = "抵扣" + new DecimalFormat(".00").format(amount) + "元";
            }
        } catch (Exception ignore) {

        }
        return couponDiscountDescription;
    }

    /**
     * 刷新支付信息
     * 1、刷新底部工具栏
     * 2、红包工具提示信息
     */
    private void refreshPayInfo() {
        // With no coupon tool, the bottom bar gets an empty amount, which shows the real pay
        // amount and hides the discount line.
        if (couponPayTool == null) {
            // 不存在红包工具
            setBottomBar("");
            return;
        }

        couponPayTool.setRightCouponTips(formatCouponDiscount(couponPayTool.getPayToolInfo().couponAmount));

        // If either count fails to parse, the counts stay 0 (or only the first is kept), which
        // leads toward the "暂无可用红包" text.
        int couponCount = 0;
        int hbCount = 0;
        try {
            couponCount = Integer.parseInt(couponPayTool.getPayToolInfo().couponCount);
            hbCount = Integer.parseInt(couponPayTool.getPayToolInfo().hbCount);
        } catch (Exception ignore) {
        }

        // 选中的支付工具支持使用红包
        if (selectedPayTool != null && getViewModel().isCouponSupported(selectedPayTool.getPayToolInfo().toolType)) {
            String couponDesc = "";
            // The text is chosen when either count is non-zero and tells the red packets held, as
            // the branch below does. Example: couponCount 0 and hbCount 2 shows "您有2个红包可用".
            if (couponCount != 0 || hbCount != 0) {
                couponDesc = "您有" + hbCount + "个红包可用";
            } else {
                couponDesc = "暂无可用红包";
            }
            couponPayTool.setCouponDesc(true, couponDesc);

            // 刷新底部描述栏
            setBottomBar(couponPayTool.getPayToolInfo().couponAmount);
        } else {
            // 红包描述
            String couponDesc;
            if (couponCount != 0 || hbCount != 0) {
                couponDesc = "您有" + hbCount + "个红包";
                String useScope = getViewModel().getCouponUseScope();
                if (StringUtils.isNotEmpty(useScope)) {
                    // The colour span starts one character after couponDesc, skipping the comma.
                    // For example, "您有2个红包" has length 6, so the span covers index 7 to the end,
                    // that is, the "限…支付方式使用" part.
                    SpannableString totalTips = new SpannableString(couponDesc + "，限" + useScope + "支付方式使用");
                    totalTips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_06)), couponDesc.length() + 1, totalTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    couponPayTool.setCouponDesc(false, totalTips);
                } else {
                    couponPayTool.setCouponDesc(false, couponDesc);
                }
            } else {
                couponDesc = "暂无可用红包";
                couponPayTool.setCouponDesc(false, couponDesc);
            }

            // 底部描述栏
            setBottomBar("");
        }
    }

    public void setBottomBar(String couponAmount) {
        // The view model works out the real pay amount from the coupon amount, which may be empty.
        String currentPayAmount = getViewModel().getRealPayAmount(couponAmount);
        realPayText.setText(String.format("实付款：￥%s", currentPayAmount));

        // 有优惠券金额时才展示优惠信息
        if (StringUtils.isNotEmpty(couponAmount)) {
            float coupon = getViewModel().getCouponValue(couponAmount);
            // 格式化输出文本
            String couponString;
            // A zero value, for example from "0", shows "无抵扣红包" with the grey style; a value such
            // as 3 shows "红包已抵扣3.00元" in red.
            if (coupon == 0) {
                couponString = "无抵扣红包";
                couponMoneyText.setTextColor(UICompatUtils.getColor(getContext(), R.color.color_03));
                couponMoneyText.setBackground(UICompatUtils.getDrawable(getContext(), R.drawable.bg_pay_un_coupon_desc));
            } else {
                couponString = "红包已抵扣" + new DecimalFormat(".00").format(coupon) + "元";
                couponMoneyText.setTextColor(UICompatUtils.getColor(getContext(), R.color.color_desc_red));
                couponMoneyText.setBackground(UICompatUtils.getDrawable(getContext(), R.drawable.bg_pay_has_coupon_desc));
            }
            couponMoneyText.setText(couponString);
            couponMoneyText.setVisibility(View.VISIBLE);
        } else {
            couponMoneyText.setVisibility(View.GONE);
        }
    }


    /**
     * True only when the info is non-null and its toolType is exactly "MONETARY_FUND".
     */
    public boolean isYXBPayTool(PayToolInfo payToolInfo) {
        if (payToolInfo == null) {
            return false;
        }
        if ("MONETARY_FUND".equals(payToolInfo.toolType)) {
            return true;
        }
        return false;
    }
}
