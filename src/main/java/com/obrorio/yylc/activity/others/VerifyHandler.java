/*
 * Applies an authorisation result message to ShareContentActivity by marking it verified and
 * hiding the verify button, or by showing a failure toast.
 */
package com.obrorio.yylc.activity.others;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obrorio.yylc.utility.AppUtils;

/** Authorisation result from ShareHelper: what 1 is success. */
public class VerifyHandler extends Handler {
	private final ShareContentActivity activity;

	public VerifyHandler(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 is success; any other what value, including 0, takes the failure branch
		// and leaves verified unchanged.
		if (msg.what == 1) {
			activity.verified = true;
			// The button is hidden because an authorised share needs no further verification.
			activity.verifyButton.setVisibility(View.GONE);
			AppUtils.showToast(activity, 2, "授权成功");
		} else {
			AppUtils.showToast(activity, 1, "授权失败");
		}
	}
}
