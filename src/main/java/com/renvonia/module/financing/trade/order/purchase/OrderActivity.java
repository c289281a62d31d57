/*
 * Investment order screen that shows product, amount and profit data from its view model and sends
 * user actions back to it. The listeners set in afterViewBind and the observers set in
 * onViewModelObserver use the views that bindView fills, so bindView has to run first. Text edits,
 * checkbox changes and apply clicks each go to a view-model method. The view model then pushes
 * LiveData values such as input text, errors, profit and the button state, and each one has its
 * own observer here. A routeEvent hands control to FlowService, which starts the next flow with
 * the values the event carries.
 */
package com.renvonia.module.financing.trade.order.purchase;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonia.common.base.view.CheckBox;
import com.renvonia.common.base.view.input.CommonInputMoneyView;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.util.AmountUtils;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.main.common.view.ProtocolView;
import com.renvonia.module.financing.trade.order.purchase.data.model.OrderInfoResponse;
import com.renvonia.module.service.flow.FlowCallback;
import com.renvonia.module.service.flow.FlowService;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.PointTextView;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.text.RichTextUtils;

import java.util.ArrayList;

/**
 * 投资订单页
 *
 */

public class OrderActivity extends BizActivity<OrderViewModel> {
    /**
     * Builds the launch intent with the extras "proCode" (String) and "amount" (long).
     */
    public static Intent getIntent(Context context,
                                   String proCode, long amount) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("proCode", proCode);
        intent.putExtra("amount", amount);
        return intent;
    }

    private TextView topLeftLabel;
    private TextView topLeftValue;
    private TextView topRightLabel;
    private TextView topRightValue;
    private CommonInputMoneyView orderInput;
    private RelativeLayout profitInfoLayout;
    private TextView estimatedProfitLabel;
    private TextView estimatedProfitValue;
    private RelativeLayout extraProfitLayout;
    private TextView extraProfitValue;
    private PointTextView extraInfoView;
    private ShapeButton applyButton;
    private ProtocolView protocolView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void bindView(View root) {
        topLeftLabel = (TextView) findViewById(R.id.tv_order_top_left_label);
        topLeftValue = (TextView) findViewById(R.id.tv_order_top_left_value);

        topRightLabel = (TextView) findViewById(R.id.tv_order_top_right_label);
        topRightValue = (TextView) findViewById(R.id.tv_order_top_right_value);

        orderInput = (CommonInputMoneyView) findViewById(R.id.view_order_input);

        profitInfoLayout = (RelativeLayout) findViewById(R.id.layout_order_profit_info);
        estimatedProfitLabel = (TextView) findViewById(R.id.tv_order_estimated_profit_label);
        estimatedProfitValue = (TextView) findViewById(R.id.tv_order_estimated_profit_value);

        extraProfitLayout = (RelativeLayout) findViewById(R.id.layout_order_extra_profit_info);
        extraProfitValue = (TextView) findViewById(R.id.tv_order_extra_profit_value);

        extraInfoView = (PointTextView) findViewById(R.id.view_order_extra_info);
        applyButton = (ShapeButton) findViewById(R.id.btn_order_apply);
        protocolView = (ProtocolView) findViewById(R.id.view_order_protocols);
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        getTitleBar().setTitle("投资");
        // clickListener is set by a field initializer, so it is already non-null when this method
        // runs.
        applyButton.setOnClickListener(clickListener);
        protocolView.setOnStateChangeListener(new CheckBox.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isChecked) {
                // The new checked state itself is not passed on. The view model gets whether the
                // input has focus and the current input text.
                getViewModel().onProtocolChecked(orderInput.getEditText().hasFocus(), orderInput.getTextValue());
            }
        });
        // setFilters replaces any filters the EditText already had. After this, input is limited
        // to 15 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(15)};
        orderInput.getEditText().setFilters(filters);
        orderInput.setOnEditTextListener(new CommonInputMoneyView.OnEditTextListener() {
            @Override
            public void onFocusChange(CommonInputMoneyView commonInputMoneyView, boolean isFocus) {
                if (isFocus) {
                    commonInputMoneyView.showBottomTip();
                } else {
                    commonInputMoneyView.hideBottomTip(false);
                }
            }

            @Override
            public void afterTextChanged(CommonInputMoneyView commonInputMoneyView, Editable editable) {
                // Every edit sends the whole current text to the view model, not only the change.
                getViewModel().onInputChanged(editable.toString());
            }

            @Override
            public void onTextChanged(CommonInputMoneyView commonInputMoneyView, CharSequence s, int start, int before, int count) {

            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewModelObserver() {
        getViewModel().orderInfo.observe(this, new Observer<OrderInfoResponse>() {
            @Override
            public void onChanged(@Nullable OrderInfoResponse coverOrderInfo) {
                updateOrderInfo(coverOrderInfo);
            }

            private void updateOrderInfo(@Nullable OrderInfoResponse orderInfo) {
                // A null response, or a response with null data, leaves the screen unchanged.
                if (orderInfo == null) {
                    return;
                }
                if (orderInfo.data == null) {
                    return;
                }
                topRightLabel.setText(orderInfo.data.rightLabel);
                topRightValue.setText(orderInfo.data.rightValue);

                // A saved amount above zero is written back into the input, and zero or below
                // leaves the input as it is.
                long savedAmount = getViewModel().getSavedAmount();
                if (savedAmount > 0) {
                    orderInput.getEditText().setText(String.valueOf(savedAmount));
                }

                if (orderInfo.data.inputInfo != null) {
                    topLeftLabel.setText(orderInfo.data.inputInfo.leftLabel);
                    topLeftValue.setText(orderInfo.data.inputInfo.leftValue);
                    orderInput.setTopSubtitle(orderInfo.data.inputInfo.subtitle);
                    orderInput.setHintText(orderInfo.data.inputInfo.hint);
                    orderInput.setBottomTip(orderInfo.data.inputInfo.tip);

                    // 标记EditText不可交互状态
                    // 整单起投金额大于剩余可投金额，则「金额输入框」不可交互，显示为剩余可投金额
                    String minAmout = orderInfo.data.inputInfo.minAmount;
                    double max = StringUtils.parseDouble(orderInfo.data.inputInfo.remainAmount);
                    double min = StringUtils.parseDouble(minAmout);

                    // For example, with remainAmount 500 and minAmount 1000, max is less than min.
                    // The input stops taking focus, shows 500 formatted by AmountUtils, and a tap
                    // shows a toast naming 1000. If max is at least min, none of this runs.
                    if (max < min) {
                        orderInput.getEditText().setFocusable(false);
                        orderInput.setTextValue(AmountUtils.formatAmount(max));
                        orderInput.getEditText().setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                getToast().showToast(String.format("剩余金额小于%s元需一次性投资完", minAmout));
                            }
                        });
                        orderInput.showBottomTip();
                    }
                }

                if (orderInfo.data.profitInfo != null) {
                    // Only the label comes from orderInfo; the profit value is filled by the
                    // estimatedProfit observer.
                    profitInfoLayout.setVisibility(View.VISIBLE);
                    estimatedProfitLabel.setText(orderInfo.data.profitInfo.label);
                } else {
                    profitInfoLayout.setVisibility(View.GONE);
                }

                // A null or empty list hides the view. Otherwise each entry is parsed as rich text
                // and reduced with toString, so only plain strings reach the PointTextView.
                if (orderInfo.data.extraInfos == null || orderInfo.data.extraInfos.isEmpty()) {
                    extraInfoView.setVisibility(View.GONE);
                } else {
                    extraInfoView.setVisibility(View.VISIBLE);
                    ArrayList<String> array = new ArrayList<>();
                    for (int i = 0; i < orderInfo.data.extraInfos.size(); ++i) {
                        array.add(RichTextUtils.parse(orderInfo.data.extraInfos.get(i)).toString());
                    }
                    extraInfoView.setTexts(array);
                }

                // Whether this view is visible changes updateApplyState: a hidden protocol view
                // needs no check before apply is enabled.
                if (orderInfo.data.protocolInfo != null) {
                    protocolView.setVisibility(View.VISIBLE);
                    protocolView.setupProtocolInfo(orderInfo.data.protocolInfo);
                } else {
                    protocolView.setVisibility(View.GONE);
                }
            }
        });

        getViewModel().estimatedProfit.observe(this, new Observer<SpannableStringBuilder>() {
            @Override
            public void onChanged(@Nullable SpannableStringBuilder stringBuilder) {
                updateEstimatedProfit(stringBuilder);
            }

            private void updateEstimatedProfit(@Nullable SpannableStringBuilder text) {
                if (text != null) {
                    estimatedProfitValue.setText(text);
                    estimatedProfitValue.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, so the value keeps its space in the layout.
                    estimatedProfitValue.setVisibility(View.INVISIBLE);
                }
            }
        });

        getViewModel().inputValue.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                updateInputValue(s);
            }

            public void updateInputValue(@Nullable String variable) {
                // A null value is ignored. Otherwise the text is replaced and the cursor moves to
                // its end, so "1000" puts the selection at index 4.
                if (variable != null) {
                    orderInput.setTextValue(variable);
                    orderInput.getEditText().setSelection(orderInput.getTextValue().length());
                }
            }
        });

        getViewModel().inputFocus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                updateInputFocus(aBoolean);
            }

            public void updateInputFocus(@Nullable Boolean variable) {
                // A null value counts as false and hides the tip.
                if (variable != null && variable) {
                    orderInput.showBottomTip();
                } else {
                    orderInput.hideBottomTip(false);
                }
            }
        });

        getViewModel().inputError.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                updateInputError(s);
            }

            public void updateInputError(@Nullable String variable) {
                // A null or blank error hides the tip, and any other text is shown as the error.
                if (StringUtils.isBlank(variable)) {
                    orderInput.hideBottomTip(false);
                } else {
                    orderInput.showErrorTip(variable);
                }
            }
        });

        getViewModel().routeEvent.observe(this, new Observer<MapUtil>() {
            @Override
            public void onChanged(@Nullable MapUtil props) {
                updateRouteEvent(props);
            }

            public void updateRouteEvent(@Nullable MapUtil event) {
                // The event must carry the string keys action, proCode, proType, proChannel,
                // orderKey and amount. Its "callback" entry is cast to FlowCallback, which throws
                // ClassCastException if it holds another type.
                if (event != null) {
                    ServiceLocator.get(FlowService.class)
                            .startFlow(OrderActivity.this, event.getString("action"), event.getString("proCode"), event.getString("proType"),
                                    event.getString("proChannel"), event.getString("orderKey"), event.getString("amount"),
                                    (FlowCallback) event.get("callback"));
                }
            }
        });

        getViewModel().applyEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                updateApplyEnabled(aBoolean);
            }

            public void updateApplyEnabled(@Nullable Boolean variable) {
                // A null value counts as false, which disables the button.
                updateApplyState(variable != null && variable);
            }
        });

        getViewModel().extraProfitVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                updateExtraProfitVisible(aBoolean);
            }

            public void updateExtraProfitVisible(@Nullable Boolean variable) {
                if (variable != null && variable) {
                    extraProfitLayout.setVisibility(View.VISIBLE);
                } else {
                    extraProfitLayout.setVisibility(View.GONE);
                }
            }
        });

        getViewModel().extraProfitValue.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                updateExtraProfitValue(s);
            }

            public void updateExtraProfitValue(@Nullable String variable) {
                // Empty is checked first, so Double.valueOf never sees null or empty text. Other
                // text must parse as a number or Double.valueOf throws NumberFormatException. A
                // zero value shows "0.00元" in color_01, and "12.5" shows "12.5元" in color_06.
                if (StringUtils.isEmpty(variable) || Double.valueOf(variable) == 0) {
                    extraProfitValue.setTextColor(getResources().getColor(R.color.color_01));
                    extraProfitValue.setText("0.00元");
                } else {
                    extraProfitValue.setTextColor(getResources().getColor(R.color.color_06));
                    extraProfitValue.setText(variable + "元");
                }
            }
        });

    }

    /**
     * The button is enabled only when the view model allows it and the protocol view is either not
     * visible or checked. Ticking the checkbox does not call this method; it calls
     * onProtocolChecked.
     */
    private void updateApplyState(boolean isChecked) {
        applyButton.setEnabled(isChecked && (protocolView.getVisibility() != View.VISIBLE || protocolView.getCheckState()));
    }

    /**
     * The debounced listener filters out repeat taps. Only the apply button is handled, and it
     * sends the input's current text to submit.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == applyButton) {
                getViewModel().submit(orderInput.getTextValue());
            }
        }
    };

}
