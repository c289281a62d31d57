/*
 * Scrolls VerifyBankcardActivity to its input when the keyboard-resizing layout reports that its
 * height shrank.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

public class KeyboardResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final VerifyBankcardActivity host;

	public KeyboardResizeListener(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// Only a shrink scrolls; equal or larger heights leave the view where it is.
		if (h < oldh) {
			host.scrollToInput();
		}
	}
}
