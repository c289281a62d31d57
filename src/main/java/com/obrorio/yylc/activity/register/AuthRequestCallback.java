/*
 * Handles the auth list answer for AuthenticateListActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.AuthListInfo;
import com.obrorio.yylc.utility.AppUtils;

public class AuthRequestCallback implements DataCallback<AuthListInfo> {
	private final AuthenticateListActivity host;

	public AuthRequestCallback(AuthenticateListActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(AuthListInfo data, String errorDesc) {
		host.hideLoading();
		// The list is stored before populateAuthList reads it. A failure keeps any earlier list on
		// the host and only shows errorDesc in a toast.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.authListInfo = data;
			host.populateAuthList();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
