/*
 * Routes a tap on a chart's period tab to the host screen: the tab is highlighted, then that
 * chart's trend is requested for 7, 30 or 90 days. A tap on the tip view does nothing.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/** A period tab of a chart (7, 30 or 90 days) selects itself and loads that chart's trend. */
public class TabClickListener extends ClickListener {
	private final FundAchievementsActivity host;

	public TabClickListener(FundAchievementsActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		int id = view.getId();
		// The tip view shares this listener but picks no period, so it returns before any tab is
		// touched.
		if (id == R.id.tip) {
			return;
		}
		if (id == R.id.fund_about_trend_nav_7 || id == R.id.fund_about_trend_nav_30 || id == R.id.fund_about_trend_nav_90) {
			host.highlightNavTab(id);
			host.requestTrend("wfsy", id == R.id.fund_about_trend_nav_7 ? 7 : id == R.id.fund_about_trend_nav_30 ? 30 : 90);
		} else {
			// Any id that is not a nav tab is treated as a yield tab, and every id other than
			// yield_7 and yield_30 gets 90 days.
			host.highlightYieldTab(id);
			host.requestTrend("qrsy", id == R.id.fund_about_trend_yield_7 ? 7 : id == R.id.fund_about_trend_yield_30 ? 30 : 90);
		}
	}
}
