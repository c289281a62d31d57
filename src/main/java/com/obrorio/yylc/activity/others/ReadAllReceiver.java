/*
 * Sets every state to "1" in both the state list that MsgListCallback appends to and the maps the
 * adapter shows. The maps are rebuilt from the lists on each page, so the two must agree. Then it
 * asks for a new unread count.
 */
package com.obrorio.yylc.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/** com.obrorio.yylc.readall (the tab's right button): marks every loaded message read and syncs the unread count. */
public class ReadAllReceiver extends BroadcastReceiver {
	private final MsgCenterActivity activity;

	public ReadAllReceiver(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (int i = 0; i < activity.msgStates.size(); i++) {
			activity.msgStates.set(i, "1");
		}
		// When msgMaps is null only the state list changes, and the adapter is not touched.
		if (activity.msgMaps != null) {
			for (Object m : activity.msgMaps) {
				((Map) m).put("msg_state", "1");
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.requestUnreadCount();
	}
}
