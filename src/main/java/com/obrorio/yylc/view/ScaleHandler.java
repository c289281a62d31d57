/*
 * Handler bound to the main looper, so a message sent from any thread updates AutoScaleTitleView's
 * scaled flag and calls its scaleListener on the UI thread.
 */
package com.obrorio.yylc.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Tells AutoScaleTitleView's listener whether the title is scaled (message 1) or not (0). */
class ScaleHandler extends Handler {
	private final AutoScaleTitleView view;

	ScaleHandler(AutoScaleTitleView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than 1 counts as not scaled.
		view.scaled = msg.what == 1;
		if (view.scaleListener != null) {
			view.scaleListener.onTitleScale(view.scaled);
		}
	}
}
