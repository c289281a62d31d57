package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;

/** Keeps the answer and polls again while the trade is processing. */
public class TradeResultCallback implements DataCallback<TradeResultInfo> {
	private final TradeResultActivity host;

	public TradeResultCallback(TradeResultActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeResultInfo data, String errorDesc) {
		if (data != null) {
			host.tradeResult = data;
		}
		host.schedulePollIfProcessing();
	}
}
