/*
 * Handles the trade detail answer: the loading view is hidden, a failure shows a toast, and a
 * success stores the data, adds the prompt names to the bullet list, fills the page and, if the
 * trade has a policy link, sets up the download button.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeDetailInfo;

/** Fills the trade's rows and notes; a trade with a contract gets the download button. */
public class TradeDetailCallback implements DataCallback<TradeDetailInfo> {
	private final TradeDetailInforActivity host;

	public TradeDetailCallback(TradeDetailInforActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeDetailInfo data, String errorDesc) {
		// Loading is hidden first, so it closes whether the request failed or succeeded.
		host.showLoading(View.GONE);
		if (data == null) {
			host.showToast(errorDesc, true);
			return;
		}
		// The data is stored before fillDetail runs, so that call reads this answer.
		host.detailInfo = data;
		for (ProfitDetailInfo.TradeProfitDetailItemInfo prompt : data.prompt) {
			host.bulletItems.add(prompt.name);
		}
		host.fillDetail();
		// The download button is set up only when a policy link value is present and not empty.
		if (data.policyUrl != null && data.policyUrl.value != null && !data.policyUrl.value.isEmpty()) {
			host.initDownloadButton();
		}
	}
}
