/*
 * Turns the two broadcasts into ResultHandler messages. The result action passes its extra as the
 * message object. Any other action falls to the else branch and becomes REFRESH, so registering
 * this receiver for more actions would turn each of them into a refresh.
 */
package com.obrorio.yylc.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts of the find-login-password web page: getbackpsw.result (extra "get_back_psw_result") and
 * wv.refresh, both handed to the page's ResultHandler.
 */
public class ResultReceiver extends BroadcastReceiver {
	private final GetBackLoginPswActivity activity;

	public ResultReceiver(GetBackLoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obrorio.yylc.getbackpsw.result".equals(intent.getAction())) {
			activity.resultHandler.obtainMessage(ResultHandler.RESULT, intent.getStringExtra("get_back_psw_result")).sendToTarget();
		} else {
			activity.resultHandler.sendEmptyMessage(ResultHandler.REFRESH);
		}
	}
}
