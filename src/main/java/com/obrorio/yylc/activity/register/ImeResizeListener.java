/*
 * Scrolls the register step-2 form to its input when the keyboard-resizing layout reports that its
 * height shrank.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

public class ImeResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final RegisterInfoStep2Activity host;

	public ImeResizeListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// Only a shrink, as when the keyboard opens, scrolls; a grow leaves the position alone.
		if (h < oldh) {
			host.scrollToInput();
		}
	}
}
