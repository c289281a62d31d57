/*
 * Hides the loading indicator on every answer. Only a null answer shows errorDesc as a toast; a
 * passed check does nothing further.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/** The server's check of the chosen pay tools; a refusal is shown. */
public class CashDeskRecheckCallback implements DataCallback<YYLCBaseResult> {
	private final CashDeskActivity host;

	public CashDeskRecheckCallback(CashDeskActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showToast(errorDesc, true);
		}
	}
}
