/*
 * Receives the pre-check data for a phone change on UserValidateActivity. It stores the data on
 * the host and asks the host to apply it, or shows the error.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.user.PreChangeMobileResultInfo;
import com.obrorio.yylc.utility.AppUtils;

public class PreChangeMobileCallback implements DataCallback<PreChangeMobileResultInfo> {
	private final UserValidateActivity host;

	public PreChangeMobileCallback(UserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(PreChangeMobileResultInfo data, String errorDesc) {
		// Loading is hidden through showLoading(GONE) rather than hideLoading, and this happens on
		// both outcomes.
		host.showLoading(android.view.View.GONE);
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// Stored before applyPreChangeInfo runs, so that method can read the data from the
			// host.
			host.preChangeInfo = data;
			host.applyPreChangeInfo();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
