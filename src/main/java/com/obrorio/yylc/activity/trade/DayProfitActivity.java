/*
 * Shows one day's profit details in a pull-to-refresh list topped by a money header. The date and
 * its display form come from the intent. Each refresh calls requestProfitData, which asks
 * PayToolService for that day's profit with a DayProfitRequestCallback. A no-data view is wired to
 * a retry listener, and any pending request is cancelled on destroy.
 */
package com.obrorio.yylc.activity.trade;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obrorio.yylc.busi.jsondata.DayProfitInfoList;
import com.obrorio.yylc.busi.trade.PayToolService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.YYTopMoneyGrayView;
import com.zennevo.appkit.format.MoneyFormat;

public class DayProfitActivity extends BaseActivity implements OnRefreshListener {
    PullListView listView;
    ImageView imageView;
    LayoutInflater inflater;
    YYTopMoneyGrayView topMoneyView;
    DayProfitAdapter profitAdapter;
    NoDataNetworkView noDataView;
    DayProfitInfoList profitInfoList;
    private String profitDate = "";
    private String profitShowDate = "";
    private PayToolService requester = new PayToolService();

    private void initNoDataView() {
        this.noDataView = ((NoDataNetworkView) findViewById(2131624553));
        // Taps on the no-data view go to a retry listener.
        this.noDataView.setOnClickListener(new DayProfitRetryListener(this));
    }

    private void initViews() {
        profitDate = getIntent().getStringExtra("profitDate");
        profitShowDate = getIntent().getStringExtra("profitShowDate");
        inflater = ((LayoutInflater) getSystemService("layout_inflater"));
        // The content layout must be set before the findViewById calls below.
        setContentLayout(2130903133);
        setTitleText(profitShowDate + "收益");
        listView = ((PullListView) findViewById(2131624551));
        imageView = ((ImageView) findViewById(2131624552));
        // The refresh header gets its own loading image, and the top loading background color 0 is
        // fully transparent.
        RefreshHeaderLayout headerLayout = new RefreshHeaderLayout(this, "day_profit", 0);
        headerLayout.setLoadingImage(2130838106);
        listView.setTopLoadingLayout(headerLayout);
        listView.setTopLoadingBackColor(0);
        listView.setOnRefreshListener(this);
        topMoneyView = new YYTopMoneyGrayView(getApplicationContext());
        listView.addHeaderView(topMoneyView);
        profitAdapter = new DayProfitAdapter(this);
        listView.setAdapter(profitAdapter);
        listView.setOnItemClickListener(new DayProfitItemClickListener(this));
        // Posts a DayProfitAutoRefreshTask to run 150 ms after setup on the current thread's
        // looper.
        new Handler().postDelayed(new DayProfitAutoRefreshTask(this), 150L);
        initNoDataView();
    }

    private void requestProfitData() {
        // The profit date passes through MoneyFormat.format before it is sent.
        requester.requestDayProfit(this, MoneyFormat.format(profitDate), new DayProfitRequestCallback(this));
    }

    @Override
    public void onRefresh() {
        requestProfitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (requester != null) {
            requester.cancel();
        }
        super.onDestroy();
    }
}
