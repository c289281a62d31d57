/*
 * Closes the activity given at construction whenever a broadcast reaches this receiver. The
 * intent's action and extras are never read.
 */
package com.obrorio.yylc.activity.account.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishActionReceiver extends BroadcastReceiver {
	private final Activity host;

	public FinishActionReceiver(Activity host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		host.finish();
	}
}
