/*
 * Shared by two forms. When the height shrinks from a nonzero value, it scrolls OrderInfoActivity
 * to its topOffset or TradeDepositActivity to its amount input, chosen by the host's runtime type.
 * Any other host is ignored.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** When the keyboard opens (the layout shrinks) the form scrolls its amount input into view. */
public class ImeResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final Activity host;

	public ImeResizeListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (oldh > 0 && h < oldh && host instanceof OrderInfoActivity) {
			((OrderInfoActivity) host).scrollTo(((OrderInfoActivity) host).topOffset);
		} else if (oldh > 0 && h < oldh && host instanceof TradeDepositActivity) {
			((TradeDepositActivity) host).scrollToInput();
		}
	}
}
