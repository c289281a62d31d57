/*
 * Animates the progress bar by sending each value from 0 to the percentage through the activity's
 * uiHandler, pausing 10 ms between steps.
 */
package com.obrorio.yylc.activity.p2c;

/** Fills the funded-share bar from 0 to the percentage, a step every 10 ms. */
class ProgressAnimationRunnable implements Runnable {
	private final P2CDetailActivity activity;
	private final int percentage;

	ProgressAnimationRunnable(P2CDetailActivity activity, int percentage) {
		this.activity = activity;
		this.percentage = percentage;
	}

	@Override
	public void run() {
		// The bound is inclusive, so a percentage of 60 sends 61 messages (0 through 60) and takes
		// about 610 ms.
		for (int p = 0; p <= percentage; p++) {
			// Only arg1 carries the step, and the handler reads it there.
			activity.uiHandler.obtainMessage(0, p, 0).sendToTarget();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Interrupting the thread stops the animation, and the bar stays at the last value
				// sent.
				return;
			}
		}
	}
}
