/*
 * Ends a send in every case: sending is cleared and the spinner hidden before the result is read.
 * Any what other than 1 shows a failure toast and keeps the page open, so the user can send again.
 */
package com.obrorio.yylc.activity.others;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obrorio.yylc.utility.AppUtils;

/** Share result from ShareHelper: what 1 is success and closes the page. */
public class ShareSendHandler extends Handler {
	private final ShareContentActivity activity;

	public ShareSendHandler(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.sending = false;
		activity.loadingLayout.setVisibility(View.GONE);
		if (msg.what == 1) {
			AppUtils.showToast(activity, 2, "分享成功");
			activity.finish();
		} else {
			AppUtils.showToast(activity, 1, "分享失败");
		}
	}
}
