/*
 * Works straight on RemainAmountActivity's tradeItems list without copying it. TradeCallback fills
 * that list and calls notifyDataSetChanged, so the rows follow the activity's current contents.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.RemainTradeInfo.RemainTradeItemInfo;

/** Trade rows of RemainAmountActivity: what, when, the amount and the balance after it. */
public class TradeAdapter extends BaseAdapter {
    private final RemainAmountActivity activity;

    public TradeAdapter(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count and the items come live from the activity's list, which should change only on
        // the UI thread and be followed by notifyDataSetChanged.
        return activity.tradeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.tradeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shares the withdraw-history row layout, and its ids keep those names, so here the amount
        // field shows the product name and the state field shows the balance after the trade.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_withdraw_history, parent, false);
        // The action text falls back to memo when transName is null.
        RemainTradeItemInfo item = activity.tradeItems.get(position);
        ((TextView) view.findViewById(R.id.remain_trade_action)).setText(item.transName != null ? item.transName : item.memo);
        ((TextView) view.findViewById(R.id.remain_trade_time)).setText(item.date);
        ((TextView) view.findViewById(R.id.remain_trade_amount)).setText(item.prodName);
        ((TextView) view.findViewById(R.id.remain_trade_amount_text)).setText(item.amount + "元");
        ((TextView) view.findViewById(R.id.withdraw_history_state_text)).setText(item.balanceAmt);
        return view;
    }
}
