/*
 * Starts PointMarketActivity on top of the point centre; the centre is not finished, so back
 * returns to it.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

/** Title "积分商城" button of the point centre: opens the point mall. */
public class PointMallClickListener implements View.OnClickListener {
	private final PointCenterActivity activity;

	public PointMallClickListener(PointCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PointMarketActivity.class));
	}
}
