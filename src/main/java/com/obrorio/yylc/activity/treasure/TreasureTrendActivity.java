/*
 * Shows two trend charts for one product: earnings per ten thousand units and the seven-day
 * annualized rate. onCreate takes prodCode from saved state or the intent and builds both charts
 * over four shared lists. It hides the scroll view and posts a load 400 ms later. loadTrend
 * queries the trend with this activity passed to the callback, and bindTrend refills the lists,
 * hands them to the charts and reveals the view.
 */
package com.obrorio.yylc.activity.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTrendData;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTrendInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.view.TrendChartView;

import java.util.ArrayList;

public class TreasureTrendActivity extends BaseActivity {
	/**
	 * The prodCode extra is what onCreate reads when there is no saved state.
	 */
	public static Intent newIntent(String prodCode, Activity activity) {
		Intent it = new Intent();
		it.putExtra("prodCode", prodCode);
		it.setClass(activity, TreasureTrendActivity.class);
		return it;
	}
	
	private String prodCode;
	private TradeService tradeApi;
	
	private LinearLayout wanChartHolder;
	private LinearLayout annualChartHolder;
	
	private TrendChartView annualChart;
	private TrendChartView wanChart;
	
	private ScrollView scrollView;
	
	/**
	 * The same list objects are given to the chart constructors and to setData, and bindTrend
	 * clears them first so repeated loads do not append.
	 */
	private ArrayList<String> wanDates = new ArrayList<String>();
	private ArrayList<String> wanValues = new ArrayList<String>();
	
	private ArrayList<String> annualDates = new ArrayList<String>();
	private ArrayList<String> annualValues = new ArrayList<String>();
	
	void bindTrend(TreasureTrendInfo trendInfo) {
		scrollView.setVisibility(View.VISIBLE);
		
		wanDates.clear();
		wanValues.clear();
		
		annualDates.clear();
		annualValues.clear();
		
		// wfsyList feeds the ten-thousand-unit chart and qrnhList the annualized chart. A null or
		// empty list becomes a single placeholder point, "00-00" with value "0", so each chart
		// always has at least one point.
		if (trendInfo.wfsyList != null && trendInfo.wfsyList.size() > 0) {
			for (TreasureTrendData dat : trendInfo.wfsyList) {
				wanDates.add(dat.key);
				wanValues.add(dat.value);
			}
		} else {
			wanDates.add("00-00");
			wanValues.add(0 + "");
		}
		
		if (trendInfo.qrnhList != null && trendInfo.qrnhList.size() > 0) {
			for (TreasureTrendData dat : trendInfo.qrnhList) {
				annualDates.add(dat.key);
				annualValues.add(dat.value);
			}
		} else {
			annualDates.add("00-00");
			annualValues.add("0");
		}
		
		// The title and trailing number match those each chart was constructed with.
		wanChart.setData(wanDates, wanValues, "万份收益走势", 1);
		annualChart.setData(annualDates, annualValues, "七日年化走势", 2);
	}
	
	private void initCharts() {
		scrollView = (ScrollView) findViewById(R.id.treasure_trade_detail_scrollview);
		annualChartHolder = (LinearLayout) findViewById(R.id.annual_chart_holder);
		wanChartHolder = (LinearLayout) findViewById(R.id.wan_chart_holder);
		
		// Stays hidden until bindTrend makes it visible.
		scrollView.setVisibility(View.GONE);
		
		annualChart = new TrendChartView(this, annualDates, annualValues,
				"七日年化走势", 2);
		// Both charts receive identical colour arguments and display settings.
		annualChart.setColors(-6235613, -6235613, -6235613,
				-5000269, -5000269, -2171170, 
				-1184533, new int[] { 1627060728, -1711736844, -658192 });
		
		annualChart.setShouldDrowText(false);
		annualChart.setFullDate(true);
		annualChart.setFullDateTextSize(getResources().getDimensionPixelSize(R.dimen.bench_size_4));
		annualChartHolder.addView(annualChart);
		
		wanChart = new TrendChartView(this, wanDates, wanValues,
				"万份收益走势", 1);
		wanChart.setColors(-6235613, -6235613, -6235613,
				-5000269, -5000269, -2171170, 
				-1184533, new int[] { 1627060728, -1711736844, -658192 });
		
		wanChart.setShouldDrowText(false);
		wanChart.setFullDate(true);
		wanChart.setFullDateTextSize(getResources().getDimensionPixelSize(R.dimen.bench_size_4));
		wanChartHolder.addView(wanChart);
	}
	
	final void loadTrend() {
		// The loading dialog is shown before the request is issued.
		showLoadingDialog(false);
		tradeApi.queryTrend(prodCode, this, new TrendCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.fragment_treasure_trend);
		setHeaderTitle("业绩");
		
		if (savedInstanceState != null) {
			prodCode = savedInstanceState.getString("prodCode");
		} else {
			prodCode = getIntent().getStringExtra("prodCode");
		}
		
		initCharts();
		tradeApi = new TradeService();

		// tradeApi is created just above because the delayed runnable leads to loadTrend, which
		// calls it.
		new Handler().postDelayed(new DelayedTrendLoad(this), 400);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("prodCode", prodCode);
		super.onSaveInstanceState(outState);
	}

}
