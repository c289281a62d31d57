/*
 * One receiver type serves two owners, and the constructor used decides which field is set. With a
 * mall owner only the points view is redrawn. Otherwise the centre's onRefresh runs, which reloads
 * its history.
 */
package com.obrorio.yylc.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** action_notify_point_change: the points changed (an exchange), so the owner shows them again. */
public class PointChangeReceiver extends BroadcastReceiver {
	private PointMarketActivity market;
	private PointCenterActivity center;

	public PointChangeReceiver(PointMarketActivity market) {
		this.market = market;
	}

	public PointChangeReceiver(PointCenterActivity center) {
		this.center = center;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (market != null) {
			market.refreshPointsView();
		} else {
			center.onRefresh();
		}
	}
}
