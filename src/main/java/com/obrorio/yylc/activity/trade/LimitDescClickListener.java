/*
 * Opens orderInfo.limitDescUrl as a web page through BuyNavigator. The order info is captured when
 * the listener is built, so a later replacement on the host is not seen.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.product.InitUserOrderInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;

/** The title's "限额说明" opens the limit description page. */
public class LimitDescClickListener implements View.OnClickListener {
	private final OrderInfoActivity host;
	private final InitUserOrderInfo orderInfo;

	public LimitDescClickListener(OrderInfoActivity host, InitUserOrderInfo orderInfo) {
		this.host = host;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View v) {
		BuyNavigator.openWebPage(host, orderInfo.limitDescUrl);
	}
}
