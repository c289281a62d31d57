/*
 * Main-thread handler that sets the detail page's progress bar to each value it receives.
 */
package com.obrorio.yylc.activity.p2c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Sets the funded-share bar to each step the progress animation sends (arg1, a percentage). */
class P2CDetailHandler extends Handler {
	private final P2CDetailActivity activity;

	P2CDetailHandler(P2CDetailActivity activity) {
		// Binding to the main looper runs setProgress on the UI thread no matter which thread
		// sends the messages.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 carries the progress value; what is not read.
		activity.progressBar.setProgress(msg.arg1);
	}
}
