/*
 * Loads the upload requirements into the host, then draws them and recomputes the submit button.
 * Both branches hide the loading view first, and on failure uploadInfo is left unchanged.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.PreChangeCardUploadInfo;
import com.obrorio.yylc.utility.AppUtils;

public class UploadInfoCallback implements DataCallback<PreChangeCardUploadInfo> {
	private final ChangeCardUploadActivity host;

	public UploadInfoCallback(ChangeCardUploadActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(PreChangeCardUploadInfo data, String errorDesc) {
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.showLoading(android.view.View.GONE);
			host.uploadInfo = data;
			host.showUploadInfo();
			host.updateSubmitState();
		} else {
			host.showLoading(android.view.View.GONE);
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
