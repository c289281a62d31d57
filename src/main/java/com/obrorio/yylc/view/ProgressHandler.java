/*
 * A main-looper handler for ProgressWheel. Every message ends with invalidate. Message 1 also
 * stops spinning, advances animStep toward animTarget, copies it into progress, and re-sends
 * itself every delayMillis until the target is reached.
 */
package com.obrorio.yylc.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 redraws the wheel; message 1 moves its progress a step towards animTarget and redraws. */
class ProgressHandler extends Handler {
	private final ProgressWheel wheel;

	ProgressHandler(ProgressWheel wheel) {
		super(Looper.getMainLooper());
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			wheel.spinning = false;
			// The step is at least 1, so spinSpeed 0 still moves. Example: animStep 95, spinSpeed
			// 10 and target 100 give 100, and the loop stops.
			wheel.animStep = Math.min(wheel.animTarget, wheel.animStep + Math.max(1, wheel.spinSpeed));
			wheel.progress = wheel.animStep;
			if (wheel.animStep < wheel.animTarget) {
				sendEmptyMessageDelayed(1, wheel.delayMillis);
			}
		}
		wheel.invalidate();
	}
}
