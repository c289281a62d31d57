/*
 * Animates MultipleView's number on the main looper. Each message adds progress to current and
 * reschedules itself 25 ms later until current reaches value; then it shows value exactly.
 */
package com.obrorio.yylc.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Steps MultipleView's number up towards its target every 25 ms. */
class MultipleViewHandler extends Handler {
	private final MultipleView view;

	MultipleViewHandler(MultipleView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.current += view.progress;
		if (view.current < view.value && view.progress > 0) {
			view.setMultipleImage(view.current);
			sendEmptyMessageDelayed(1, 25);
		} else {
			view.setMultipleImage(view.value);
		}
	}
}
