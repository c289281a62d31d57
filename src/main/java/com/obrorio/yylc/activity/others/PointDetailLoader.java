package com.obrorio.yylc.activity.others;

/** A pending load of the next point detail page. */
public class PointDetailLoader implements Runnable {
	private final PointDetailActivity activity;

	public PointDetailLoader(PointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleClick(activity.findViewById(com.obrorio.yylc.R.id.point_detail_more_bt));
	}
}
