package com.obrorio.yylc.activity.home;

import android.os.Handler;
import android.os.Message;

/** Messages of FundListActivity: 1 shows the cached fund list again, 2 ends the pull refresh. */
public class FundListHandler extends Handler {
	private final FundListActivity activity;

	public FundListHandler(FundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadFunds(true);
		} else if (msg.what == 2) {
			activity.pullListView.stopRefresh();
		}
	}
}
