package com.obrorio.yylc.activity.others;

/** Reloads the point history of the point centre from its first page. */
public class PointDetailHelper implements Runnable {
	private final PointCenterActivity activity;

	public PointDetailHelper(PointCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onRefresh();
	}
}
