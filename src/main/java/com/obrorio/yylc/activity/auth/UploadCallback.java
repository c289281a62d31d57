/*
 * Handles the server answer to a photo upload. Loading ends; then success starts the success
 * screen and closes this one, or the error shows.
 */
package com.obrorio.yylc.activity.auth;

import android.content.Intent;
import com.obrorio.yylc.activity.register.AuthenticateSuccessActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Photo accepted: the success screen shows with the same auth info.
 */
public class UploadCallback implements DataCallback<YYLCBaseResult> {
	private final UploadPitureActivity host;

	public UploadCallback(UploadPitureActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			Intent intent = new Intent(host, AuthenticateSuccessActivity.class);
			// The host's authInfo is passed under "authListInfo", the key the success screen is
			// given.
			intent.putExtra("authListInfo", host.authInfo);
			// The new screen starts before finish, so it opens as this one leaves.
			host.startActivity(intent);
			host.finish();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
