/*
 * Opens the web page of one detail row, using the row's name as the title and its URL as the page.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.P2CDetailInfo.P2CDetailItem;

/** An item with a page opens it. */
class DetailItemClickListener implements View.OnClickListener {
	private final P2CDetailActivity activity;
	/**
	 * The item is fixed when the listener is made, so each row needs its own listener instance.
	 */
	private final P2CDetailItem item;

	DetailItemClickListener(P2CDetailActivity activity, P2CDetailItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.startWebView(item.itemName, item.itemUrl);
	}
}
