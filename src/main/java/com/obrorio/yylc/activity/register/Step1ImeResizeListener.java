/*
 * Stores the keyboard height in the host before scrolling, so the host has the current value when
 * it scrolls.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/**
 * With the keyboard open the focused field is scrolled into view; closed, the page goes back up.
 */
public class Step1ImeResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final RegisterInfoStep1Activity host;

	public Step1ImeResizeListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			// The keyboard height is the height lost: going from 1800 to 1100 gives 700. The card
			// field is the target when its edit text has focus, otherwise the name field.
			host.scrollOffset = oldh - h;
			host.scrollTo(host.cardInput.editText.hasFocus() ? host.cardTop : host.nameTop);
		} else {
			// Any resize that grows the view, or keeps its size, resets the offset to zero and
			// returns to the top.
			host.scrollOffset = 0;
			host.scrollTo(0);
		}
	}
}
