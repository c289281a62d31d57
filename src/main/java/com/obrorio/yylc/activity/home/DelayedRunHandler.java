package com.obrorio.yylc.activity.home;

import android.os.Handler;
import android.os.Message;

/** Runs the given work once the tab screen is no longer paused, retrying every 500 ms until then. */
public class DelayedRunHandler extends Handler {
	private final HomeTabActivity activity;
	private final Runnable runnable;

	public DelayedRunHandler(HomeTabActivity activity, Runnable runnable) {
		this.activity = activity;
		this.runnable = runnable;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		if (activity.paused) {
			// Message 0 comes back to handleMessage, and the loop ends when the activity finishes.
			sendEmptyMessageDelayed(0, 500);
		} else {
			runnable.run();
		}
	}
}
