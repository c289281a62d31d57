/*
 * A shrinking height counts as the keyboard opening and scrolls step two down; any other resize
 * scrolls it back to the top.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/**
 * Step 2: the info line slides out while the keyboard is open and back when it closes.
 */
public class Step2ResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final LoginRegisterActivity host;

	public Step2ResizeListener(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			// smoothScrollTo clamps to the content's range, so a y past the end stops at the end.
			host.step2Scroll.smoothScrollTo(0, host.step2Scroll.getBottom());
		} else {
			host.step2Scroll.smoothScrollTo(0, 0);
		}
	}
}
