package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.MessageCountInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** Shows the dot on the "more" tab while there are unread messages. */
public class MessageStateCallback implements DataCallback<MessageCountInfo> {
	private final HomeTabActivity activity;

	public MessageStateCallback(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(MessageCountInfo info, String errorDesc) {
		if (info == null || activity.tabIconView == null) return;
		boolean unread = info.count != null && !info.count.isEmpty() && !"0".equals(info.count);
		activity.tabIconView.setVisibility(unread ? View.VISIBLE : View.GONE);
	}
}
