/*
 * Binds each paid-back RYT item to a row that reuses the withdraw-history layout, and sends taps
 * to an RYTAmountHistoryLoader. The loader is set apart from construction; until setHistoryLoader
 * is called, a tap does nothing.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo.RYTAmountItemInfo;

import java.util.List;

/** Rows of RYTAmountHistoryActivity: product, amount, income; a tap opens its return plan. */
public class RYTAmountHistoryAdapter extends ListAdapterBase<RYTAmountItemInfo> {
    /**
     * Optional and may stay null; the rows still show, but tapping them has no effect.
     */
    private RYTAmountHistoryLoader historyLoader;

    public RYTAmountHistoryAdapter(Context context, List<RYTAmountItemInfo> data) {
        super(context, data);
    }

    public void setHistoryLoader(RYTAmountHistoryLoader loader) {
        historyLoader = loader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one. The ids keep their withdraw-history names,
        // so here the action field shows the product title, the time field the end time and the
        // amount field the total income.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_withdraw_history, parent, false);
        final RYTAmountItemInfo item = getItem(position);
        ((TextView) view.findViewById(R.id.remain_trade_action)).setText(item.prodTitle);
        ((TextView) view.findViewById(R.id.remain_trade_time)).setText(item.effectEndTime);
        ((TextView) view.findViewById(R.id.remain_trade_amount)).setText(item.totalIncome);
        ((TextView) view.findViewById(R.id.remain_trade_amount_text)).setText(item.amount + "元");
        ((TextView) view.findViewById(R.id.withdraw_history_state_text)).setText(item.stateStr);
        // A new listener is set on every bind, so a recycled row opens the item it now shows and
        // not the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without an investNo has no plan to open, so the tap is ignored.
                if (historyLoader != null && item.investNo != null) {
                    historyLoader.openPlan(item.investNo);
                }
            }
        });
        return view;
    }
}
