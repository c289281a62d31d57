/*
 * Handles the change-card answer for ChangeCardActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.service.TradeOrderService;
import com.obrorio.yylc.utility.AppUtils;

/** The change is taken: the page its answer names (the upload of its materials, by its apply number as orderKey) opens. */
public class ChangeCardCallback implements DataCallback<TradeDispatchInfo> {
	private final ChangeCardActivity host;

	public ChangeCardCallback(ChangeCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeDispatchInfo data, String errorDesc) {
		host.hideLoading();
		// Success needs data and an empty errorDesc; the toast appears before the next page opens.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "银行卡信息已提交");
			// Only pageCode and orderKey are passed; the two null arguments are left unset.
			TradeOrderService.openTradePage(host, data.pageCode, null, null, data.orderKey);
			// The host's success step runs right after the page is opened.
			host.onTradeSuccess();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
