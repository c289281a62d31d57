/*
 * Reloads the host's list from the start when the title is tapped.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** A click on the title loads the list again. */
public class TitleClickListener extends ClickListener {
	private final TotalProfitActivity host;

	public TitleClickListener(TotalProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		host.startRefresh();
	}
}
