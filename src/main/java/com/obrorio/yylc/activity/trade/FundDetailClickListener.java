/*
 * Opens OrderInfoActivity for host.fundCode only when fund info is loaded and its sgbz is not "0".
 * With no info, or with sgbz "0", the click does nothing.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Buy: opens the order form, unless the fund's subscription is paused (sgbz "0"). */
public class FundDetailClickListener extends ClickListener {
	private final FundDetailActivity host;

	public FundDetailClickListener(FundDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		// Calling "0".equals keeps a null sgbz counting as not "0".
		if (host.fundInfo != null && !"0".equals(host.fundInfo.sgbz)) {
			host.startActivity(OrderInfoActivity.createIntent(host, host.fundCode));
		}
	}
}
