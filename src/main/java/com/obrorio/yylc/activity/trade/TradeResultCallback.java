/*
 * Handles a trade result poll: a non-null answer replaces the host's stored result, a success
 * state posts a mine refresh event on the default EventBus, and the host then decides whether to
 * poll again.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

/** Keeps the answer and polls again while the trade is processing; a trade done tells the mine tab to reload. */
public class TradeResultCallback implements DataCallback<TradeResultInfo> {
	private final TradeResultActivity host;

	public TradeResultCallback(TradeResultActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeResultInfo data, String errorDesc) {
		if (data != null) {
			host.tradeResult = data;
			if (TradeResultInfo.STATE_SUCC.equals(data.tradeState)) {
				EventBus.getDefault().post(new CommonEventInfo("event_need_mine_refresh"));
			}
		}
		// This runs on failure too; the stored result is then left unchanged, so the decision is
		// based on the last answer that arrived.
		host.schedulePollIfProcessing();
	}
}
