/*
 * Any broadcast this receiver gets marks the share content page as verified and hides its verify
 * button. The intent's action and extras are never read.
 */
package com.obrorio.yylc.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Result of the Tencent web authorisation: the share may be sent now. */
public class ShareResultReceiver extends BroadcastReceiver {
	private final ShareContentActivity activity;

	public ShareResultReceiver(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.verified = true;
		activity.verifyButton.setVisibility(View.GONE);
	}
}
