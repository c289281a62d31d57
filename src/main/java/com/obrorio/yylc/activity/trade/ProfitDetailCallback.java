/*
 * Hides the loading state whatever the outcome. It then shows errorDesc on failure, or stores the
 * detail on the host and fills the screen.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;

/** Fills the profit detail; a failure is shown on the failed page. */
public class ProfitDetailCallback implements DataCallback<ProfitDetailInfo> {
	private final ProfitDetailInforActivity host;

	public ProfitDetailCallback(ProfitDetailInforActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(ProfitDetailInfo data, String errorDesc) {
		host.showLoadingState(android.view.View.GONE, -1);
		if (data == null) {
			host.showToast(errorDesc, true);
		} else {
			host.detail = data;
			host.fillDetail();
		}
	}
}
