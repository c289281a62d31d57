/*
 * Resize listener on the password step's layout.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** The keyboard opening scrolls the password step up to the password field. */
class KeyboardResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final HKWithdrawalPswActivity activity;

	KeyboardResizeListener(HKWithdrawalPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// A shrinking height means the keyboard opened, e.g. from 1800 to 1100. Growing back when
		// the keyboard closes does nothing.
		if (h < oldh) {
			activity.scrollToInput();
		}
	}
}
