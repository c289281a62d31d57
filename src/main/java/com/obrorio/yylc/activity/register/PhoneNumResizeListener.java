/*
 * Passes every resize of the keyboard-resizing layout on to LoginPhoneNumActivity.scrollToY.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/**
 * When the keyboard shrinks the layout, the phone field is scrolled into view; when it grows back,
 * the page returns to the top.
 */
public class PhoneNumResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final LoginPhoneNumActivity host;

	public PhoneNumResizeListener(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// Equal heights count as not shrinking, so a width-only change also scrolls to 0.
		host.scrollToY(h < oldh ? host.editTopOffset : 0);
	}
}
