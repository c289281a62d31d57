/*
 * A main-looper handler in which each message adds step to currentValue. While step is nonzero and
 * the magnitude of currentValue is still below that of value, it shows the formatted currentValue
 * and re-sends after 50 ms; otherwise it shows value itself and stops.
 */
package com.obrorio.yylc.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Counts RollingText up by one step every 50 ms until it shows its value. */
class RollingTextHandler extends Handler {
	private final RollingText view;

	RollingTextHandler(RollingText view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.currentValue += view.step;
		// Comparing magnitudes lets negative amounts count too. From 0, value 10 with step 3 shows
		// 3, 6, 9 and then exactly 10. A step of 0 shows value at once.
		if (view.step != 0 && Math.abs(view.currentValue) < Math.abs(view.value)) {
			view.setText(view.decimalFormat.format(view.currentValue));
			sendEmptyMessageDelayed(1, 50);
		} else {
			view.setText(view.decimalFormat.format(view.value));
		}
	}
}
