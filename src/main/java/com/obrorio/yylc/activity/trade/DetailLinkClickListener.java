/*
 * Built per row with its item and a flag fixed at creation. A true flag dials item.value through
 * BuyNavigator, and false opens item.value as a web page; the value itself decides nothing.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;

/** A row's link: a flagged link is a phone number to dial, any other a page to open. */
public class DetailLinkClickListener implements View.OnClickListener {
	private final TradeDetailInforActivity host;
	private final ProfitDetailInfo.TradeProfitDetailItemInfo item;
	private final boolean flag;

	public DetailLinkClickListener(TradeDetailInforActivity host, ProfitDetailInfo.TradeProfitDetailItemInfo item, boolean flag) {
		this.host = host;
		this.item = item;
		this.flag = flag;
	}

	@Override
	public void onClick(View v) {
		if (flag) {
			BuyNavigator.dialPhone(host, item.value);
		} else {
			BuyNavigator.openWebPage(host, item.value);
		}
	}
}
