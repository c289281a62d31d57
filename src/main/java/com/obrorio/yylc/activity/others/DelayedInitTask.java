/*
 * When run, turns on msgListView's refreshing state, which is what triggers the list's loading;
 * the task holds no other state.
 */
package com.obrorio.yylc.activity.others;

/** First load of the old message list, once its layout is in place. */
public class DelayedInitTask implements Runnable {
	private final MsgCenterActivity activity;

	public DelayedInitTask(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.msgListView.setRefreshing(true);
	}
}
