/*
 * Every click it receives, from whichever view, toggles TradeRecordActivity's fund filter panel
 * through toggleFilter, so opening and closing share one path.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** The title's fund name, or a click on the open panel's backdrop, shows or hides the fund filter. */
public class FilterClickListener extends ClickListener {
	private final TradeRecordActivity host;

	public FilterClickListener(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		host.toggleFilter();
	}
}
