/*
 * Only a shrinking height, taken as the keyboard opening, scrolls the password input into view.
 * Growing resizes are ignored.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

public class Step3ResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final RegisterInfoStep3Activity host;

	public Step3ResizeListener(RegisterInfoStep3Activity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			host.scrollToInput();
		}
	}
}
