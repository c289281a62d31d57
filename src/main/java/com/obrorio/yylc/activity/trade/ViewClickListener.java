/*
 * Passes every click on the trade detail's back, tabs and title to the host's onViewClick.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Hands the trade detail's clicks (back, tabs, title) to the screen. */
public class ViewClickListener extends ActionListener {
	private final TradeDetailActivity host;

	public ViewClickListener(TradeDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		host.onViewClick(view);
	}
}
