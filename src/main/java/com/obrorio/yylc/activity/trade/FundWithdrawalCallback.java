/*
 * Ends the redemption request. The loading indicator is hidden either way. A null result then
 * shows errorDesc through showMessage, and a result shows a toast and closes
 * FundWithdrawalActivity.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/** The redemption was accepted: the screen closes; a failure is shown. */
public class FundWithdrawalCallback implements DataCallback<YYLCBaseResult> {
	private final FundWithdrawalActivity host;

	public FundWithdrawalCallback(FundWithdrawalActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showMessage(errorDesc, true);
		} else {
			host.showToast("赎回申请已提交");
			host.finish();
		}
	}
}
