/*
 * Shows the goods list in place of the empty view and switches it into the refreshing state; this
 * class sends no request itself.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Title "refresh" button of the point mall: pulls the goods list again. */
public class GoodsRefreshCallback implements View.OnClickListener {
	private final PointMarketActivity activity;

	public GoodsRefreshCallback(PointMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.listView.setRefreshing(true);
	}
}
