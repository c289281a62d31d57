/*
 * The constructor keeps only the supported tools, preselects the default tools, or the first tool
 * when none is default, and uses the market tool when it has an available amount, then runs
 * update. update splits the order amount into each item's payAmount and redraws the two rows.
 * setMarketTool and ticks in the picker go through changed, which also calls the listener.
 * getToolsInfo turns the split into the string that is sent, and isAmountEnough tells whether the
 * split covered the order. The picker reports ticks back through onClick, so this object is the
 * picker's listener.
 */
package com.obrorio.yylc.busi.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obrorio.yylc.activity.market.UseRedEnvelopeActivity;
import com.obrorio.yylc.activity.pay.ComplexToolItem;
import com.obrorio.yylc.activity.pay.PayToolChooseItemInfo;
import com.obrorio.yylc.activity.pay.PayToolPicker;
import com.obrorio.yylc.busi.jsondata.trade.ComplexPayToolsInfo;
import com.obrorio.yylc.view.CashDeskPayToolView;
import com.zennevo.appkit.format.MoneyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Shares the order amount among the chosen pay tools (a market tool first, then tools with an
 * available amount, then tools without a limit such as a bank card) and shows the first two chosen
 * tools in the cash desk's rows; the third row opens the list of tools, where the red-envelope row
 * (when the order takes one) opens the user's envelopes for the order's amount.
 */
public class PayToolController implements DialogInterface.OnMultiChoiceClickListener {

    /** Told when the chosen tools or their amounts change. */
    public interface OnToolChangeListener {
        void onToolChanged();
    }

    private final PayToolParams params;
    private final CashDeskPayToolView[] toolViews;
    private final CashDeskPayToolView moreView;
    private final PayToolPicker picker;
    /**
     * Supported tools in the order the server gave them; picker indexes, the order within each
     * pass of the split and the row order all follow this list.
     */
    private final ArrayList<ComplexToolItem> items = new ArrayList<ComplexToolItem>();
    private boolean marketUsed;
    private String marketAmount = "0";
    /**
     * What the last split left uncovered; zero or less means the order is paid in full.
     */
    private BigDecimal unpaid = BigDecimal.ZERO;
    private OnToolChangeListener toolChangeListener;

    public PayToolController(PayToolParams params, CashDeskPayToolView firstView, CashDeskPayToolView secondView,
            CashDeskPayToolView moreView, PayToolPicker picker) {
        this.params = params;
        this.toolViews = new CashDeskPayToolView[] { firstView, secondView };
        this.moreView = moreView;
        this.picker = picker;
        if (params.complexTools != null) {
            for (ComplexToolItem item : params.complexTools.items) {
                if (item.payTool != null && item.payTool.support) {
                    item.chosen = item.payTool.isDefault;
                    items.add(item);
                }
            }
        }
        if (!items.isEmpty() && isNoToolSelected()) {
            items.get(0).chosen = true;
        }
        // A market tool whose available amount is zero stays unused; otherwise its whole available
        // amount becomes the starting discount.
        if (params.marketTool != null && !MoneyFormatter.isZero(params.marketTool.leftAvailAmt)) {
            marketUsed = true;
            marketAmount = params.marketTool.leftAvailAmt;
        }
        moreView.setTitleText("更换支付方式");
        // The change row shows only when there are at least two tools to choose between.
        moreView.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        update();
    }

    public void setOnToolChangeListener(OnToolChangeListener listener) {
        toolChangeListener = listener;
    }

    /** Uses the market tool (a red envelope) for the amount, or drops it. */
    public void setMarketTool(boolean used, String amount) {
        marketUsed = used;
        marketAmount = amount;
        changed();
    }

    public boolean isAmountEnough() {
        return unpaid.signum() <= 0;
    }

    public boolean isNoToolSelected() {
        for (ComplexToolItem item : items) {
            if (item.chosen) {
                return false;
            }
        }
        return true;
    }

    /** The chosen tools as "type:amount" pairs joined by ",", the market tool first. */
    public String getToolsInfo() {
        StringBuilder info = new StringBuilder();
        // The market amount goes through amount and plain, so "1,000" is sent as "1000.00"; item
        // amounts are already plain from update.
        if (marketUsed && !MoneyFormatter.isZero(marketAmount)) {
            String type = params.marketTool == null || params.marketTool.toolType == null ? ComplexPayToolsInfo.PAY_TYPE_BONUS
                    : params.marketTool.toolType;
            info.append(type).append(':').append(plain(amount(marketAmount)));
        }
        for (ComplexToolItem item : items) {
            if (item.chosen && !MoneyFormatter.isZero(item.payAmount)) {
                // Unchosen tools and tools paying zero are left out; a market amount of 10 plus
                // one tool paying 50.00 gives two type:amount pairs joined by one comma.
                info.append(info.length() > 0 ? "," : "").append(item.payTool.toolType).append(':').append(item.payAmount);
            }
        }
        return info.toString();
    }

    public void showToolList() {
        // The market row's label is passed only when the order supports a market tool, and its
        // tick mirrors marketUsed.
        picker.show(items, params.supportMarket ? "红包" : null, marketUsed, this);
    }

    public boolean isToolListShowing() {
        return picker.isShowing();
    }

    public void hideToolList() {
        picker.hide();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Index items.size() is the row after the tools, the market row; instead of toggling
        // anything it opens the envelope screen for the order's product, amount and market
        // account.
        if (which == items.size()) {
            hideToolList();
            Context context = ((Dialog) dialog).getContext();
            context.startActivity(UseRedEnvelopeActivity.createIntent(context, params.prodCode, params.amount,
                    params.marketTool == null ? null : params.marketTool.toolAccountNo));
            return;
        }
        // Every other index is a tool row in items order; the new tick triggers a fresh split and
        // the listener.
        items.get(which).chosen = isChecked;
        changed();
    }

    private void changed() {
        update();
        if (toolChangeListener != null) {
            toolChangeListener.onToolChanged();
        }
    }

    private void update() {
        BigDecimal left = amount(params.amount);
        if (marketUsed) {
            // The market amount is capped at the order: an amount of 100 with a market amount of
            // 120 leaves 0, not -20.
            left = left.subtract(amount(marketAmount)).max(BigDecimal.ZERO);
        }
        // Tools with an available amount pay first, the tools without a limit the rest.
        for (int pass = 0; pass < 2; pass++) {
            for (ComplexToolItem item : items) {
                // A null available amount marks a tool without a limit, which pass 1 handles.
                boolean limited = item.payTool.leftAvailAmt != null;
                if (limited != (pass == 0)) {
                    continue;
                }
                BigDecimal part = BigDecimal.ZERO;
                if (item.chosen) {
                    // Example: amount 100 with market 10 leaves 90; a chosen tool with 50
                    // available pays 50 in pass 0, a chosen bank card pays the remaining 40 in
                    // pass 1, and unpaid becomes 0. A second chosen unlimited tool would get 0.00,
                    // because the first one takes everything left.
                    part = limited ? left.min(amount(item.payTool.leftAvailAmt)) : left;
                    left = left.subtract(part);
                }
                // Every item gets a payAmount, chosen or not, so unchosen tools read 0.00.
                item.payAmount = plain(part);
            }
        }
        unpaid = left;
        int row = 0;
        // Only the first two chosen tools in list order get a row; any further chosen tools still
        // pay but are not drawn, and unused rows are hidden below.
        for (int i = 0; i < items.size() && row < toolViews.length; i++) {
            ComplexToolItem item = items.get(i);
            if (item.chosen) {
                CashDeskPayToolView view = toolViews[row++];
                view.setVisibility(View.VISIBLE);
                view.setPayToolItem(item.payTool.toolType, item.payAmount, true, new PayToolChooseItemInfo(item, i));
                view.setTitleText(item.payTool.toolTile);
                view.setInfoText(item.payTool.leftAvailAmt == null ? item.payTool.toolDesc
                        : "可用" + MoneyFormatter.format(item.payTool.leftAvailAmt) + "元");
                view.showPayInfo(item.payTool.toolType, item.payAmount, true);
            }
        }
        for (; row < toolViews.length; row++) {
            toolViews[row].setVisibility(View.GONE);
        }
    }

    private static BigDecimal amount(String text) {
        try {
            // Spaces at the ends and grouping commas are stripped, so "1,234.50" parses as
            // 1234.50; null or unparsable text counts as zero through the caught RuntimeException.
            return new BigDecimal(text.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        // Rounds half-up to two places and never uses exponent notation: 12.345 gives "12.35" and
        // 1E+2 gives "100.00".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
