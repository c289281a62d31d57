package com.obrorio.yylc.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives "action_sysn_notification_message" and reloads the message state of the tab bar. */
public class NotificationMessageReceiver extends BroadcastReceiver {
	private final HomeTabActivity activity;

	public NotificationMessageReceiver(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshPushState();
	}
}
