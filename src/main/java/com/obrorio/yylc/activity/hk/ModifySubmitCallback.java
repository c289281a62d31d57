/*
 * Callback for saving the address or email. It always hides the loading indicator first, then
 * either shows errorDesc or calls onTradeSuccess.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/** The postal address or the email was saved: the trade step is told; a refusal shows why. */
class ModifySubmitCallback implements DataCallback<YYLCBaseResult> {
	private final HKAddressInfoActivity activity;

	ModifySubmitCallback(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		activity.hideLoading();
		// A null result is the failure signal; errorDesc then carries the reason shown in the
		// toast.
		if (data == null) {
			AppUtils.showToast(activity, 3, errorDesc);
			return;
		}
		activity.onTradeSuccess();
	}
}
