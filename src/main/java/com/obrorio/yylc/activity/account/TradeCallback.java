/*
 * Merges a loaded page of balance trades into RemainAmountActivity's list and updates its paging
 * flag and balance.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.RemainTradeInfo;

/** A page of RemainAmountActivity's trades came (page 1 replaces the list), or failed. */
public class TradeCallback implements DataCallback<RemainTradeInfo> {
    private final RemainAmountActivity activity;

    public TradeCallback(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(RemainTradeInfo data, String errorDesc) {
        // Both loading indicators stop first, so neither a failed nor a successful load leaves a
        // spinner running.
        activity.tradeListView.stopRefresh();
        activity.footerLoadingView.setVisibility(View.GONE);
        if (data == null) {
            activity.showToast(errorDesc, true);
            // A failure keeps the rows already shown; the empty view appears only when there were
            // none.
            if (activity.tradeItems.isEmpty()) {
                activity.noDataView.setVisibility(View.VISIBLE);
            }
            return;
        }
        activity.showNoDataView(View.GONE);
        activity.noDataView.setVisibility(View.GONE);
        activity.tradeInfo = data;
        // pageNum 1 or lower replaces the list; pageNum 3, for example, adds to the rows of pages
        // 1 and 2.
        if (data.pageNum <= 1) {
            activity.tradeItems.clear();
        }
        // A page whose datas is null still updates hasMore and the balance.
        if (data.datas != null) {
            activity.tradeItems.addAll(data.datas);
        }
        activity.hasMore = data.next;
        activity.tradeAdapter.notifyDataSetChanged();
        activity.updateBalance();
    }
}
