/*
 * Runs on the Timer's thread, so it only sends message 0 to the UI handler and touches no views;
 * it sends nothing once the view is marked detached.
 */
package com.obrorio.yylc.view;

import java.util.TimerTask;

/** Every 5 s (on the timer's thread) asks AdPagersView's UI handler to show the next banner. */
class AutoScrollTask extends TimerTask {
	private final AdPagersView view;

	AutoScrollTask(AdPagersView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.detached) {
			view.uiHandler.sendEmptyMessage(0);
		}
	}
}
