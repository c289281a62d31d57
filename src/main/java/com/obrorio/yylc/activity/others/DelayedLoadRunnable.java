/*
 * One runnable serves two screens. Whichever constructor was used sets its field, and run turns on
 * refreshing for that screen's list, checking market first.
 */
package com.obrorio.yylc.activity.others;

/** Starts the first load of the point mall or point centre once the layout is in place. */
public class DelayedLoadRunnable implements Runnable {
	private PointMarketActivity market;
	private PointCenterActivity center;

	public DelayedLoadRunnable(PointMarketActivity market) {
		this.market = market;
	}

	public DelayedLoadRunnable(PointCenterActivity center) {
		this.center = center;
	}

	@Override
	public void run() {
		if (market != null) {
			market.listView.setRefreshing(true);
		} else {
			center.pointListView.setRefreshing(true);
		}
	}
}
