/*
 * Lists repaid amounts in a paged list built on BaseListActivity. loadData asks AccountLoader for
 * the "REPAID" records at the current pageIndex, and RefreshCallback handles the reply.
 * createAdapter wires a RYTAmountHistoryAdapter to a RYTAmountHistoryLoader and turns off
 * load-more. onDestroy cancels both loaders' pending requests.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obrorio.yylc.base.BaseListActivity;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.account.AccountLoader;
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo;
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo.RYTAmountItemInfo;

public class RYTAmountHistoryActivity extends BaseListActivity<RYTAccountInfo, RYTAmountItemInfo> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        recordService = new AccountLoader();
    }

    private void initToolbar() {
        setTitleText("已回款");
        setRightText("刷新");
        // The refresh action is built with this activity and lives in RefreshClickListener.
        setRightClickListener(new RefreshClickListener(RYTAmountHistoryActivity.this));
    }

    @Override
    protected View getItemView(int position, View convertView,
                     ViewGroup parent) {
        return null;
    }

    @Override
    protected void loadData() {
        // The page number is sent as a string, and the record set is picked by requestKey.
        recordService.loadAmountHistory(requestKey, String.valueOf(pageIndex), new RefreshCallback(this));
    }

    @Override
    protected String getRefreshTimeKey() {
        return "ryt_amount_history_refresh_time";
    }

    @Override
    protected ListAdapterBase<RYTAmountItemInfo> createAdapter() {
        // The history loader is created together with the adapter, and the adapter receives it
        // through setHistoryLoader.
        historyService = new RYTAmountHistoryLoader(this);
        RYTAmountHistoryAdapter adapter = new RYTAmountHistoryAdapter(this, dataList);
        adapter.setHistoryLoader(historyService);
        adapter.setLoadMoreEnabled(false);
        return adapter;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RYTAmountHistoryActivity.class);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests on both loaders before the base class tears down.
        historyService.getRequester().cancelAll();
        recordService.cancelAll();
        super.onDestroy();
    }

    private RYTAmountHistoryLoader historyService;
    private AccountLoader recordService;

    /** The investments already paid back. */
    private String requestKey = "REPAID";
}
