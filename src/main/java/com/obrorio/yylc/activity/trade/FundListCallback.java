/*
 * On a successful fund list, stores the data in DataCache under "data_key_trade_fund_list" and has
 * the host rebuild its filter items from there. A null result is ignored without any message.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.TradeFundList;

/** The traded funds came: they are cached and the filter is built from the cache again. */
public class FundListCallback implements DataCallback<TradeFundList> {
	private final TradeRecordActivity host;

	public FundListCallback(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeFundList data, String errorDesc) {
		if (data != null) {
			DataCache.put(host, "data_key_trade_fund_list", data);
			host.loadFundItems();
		}
	}
}
