/*
 * Scrolls the password into view only when the layout shrinks after it already had a height. An
 * oldh of 0 on first layout is skipped, while a drop from 1800 to 1000 scrolls.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** When the keyboard opens the password is scrolled into view. */
public class DepositResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final OldUserTradeDepositActivity host;

	public DepositResizeListener(OldUserTradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (oldh > 0 && h < oldh) {
			host.scrollToInput();
		}
	}
}
