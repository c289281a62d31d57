/*
 * Passes every view given to onClickView to PointMarketActivity.onViewClick, so the points header
 * and each exchange button are told apart inside the activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Click listener of PointMarketActivity: points header and exchange buttons of the point mall; hands the view to the owner. */
public class GoodsItemClickListener extends ClickListener {
	private final PointMarketActivity activity;

	public GoodsItemClickListener(PointMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickView(View view) {
		activity.onViewClick(view);
	}
}
