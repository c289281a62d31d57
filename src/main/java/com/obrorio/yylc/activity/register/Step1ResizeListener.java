/*
 * Used on the legacy register screen. Only a shrinking height, taken as the keyboard opening,
 * causes a scroll; a growing resize leaves the position alone.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/**
 * Step 1: when the keyboard opens, the phone field and the next button are scrolled into view.
 */
public class Step1ResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final LoginRegisterActivity host;

	public Step1ResizeListener(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			host.scrollToBottom();
		}
	}
}
