/*
 * Broadcast receiver that asks MoreActivity to reload its recommendations on every intent it
 * receives. The intent's action and extras are never examined.
 */
package com.obrorio.yylc.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Messages were read or synced elsewhere: the "more" tab reloads its hints. */
public class SyncReceiver extends BroadcastReceiver {
	private final MoreActivity activity;

	public SyncReceiver(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadRecommend();
	}
}
