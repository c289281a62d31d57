/*
 * When the height drops from a nonzero earlier value, taken as the keyboard opening, re-scrolls to
 * host.scrollTarget, the offset set by the last touched input.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** When the keyboard opens the form scrolls to the touched input. */
public class FundWithdrawalResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final FundWithdrawalActivity host;

	public FundWithdrawalResizeListener(FundWithdrawalActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (oldh > 0 && h < oldh) {
			host.scrollToField(host.scrollTarget);
		}
	}
}
