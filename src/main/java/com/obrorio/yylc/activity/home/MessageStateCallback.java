package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.MessageCountInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.startup.AppStartupHelper;

/** Shows the dot on the "more" tab while there are unread messages or a new version not yet shown there. */
public class MessageStateCallback implements DataCallback<MessageCountInfo> {
	private final HomeTabActivity activity;

	public MessageStateCallback(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(MessageCountInfo info, String errorDesc) {
		if (info == null || activity.tabIconView == null) return;
		boolean unread = info.count != null && !info.count.isEmpty() && !"0".equals(info.count);
		boolean hint = unread || AppStartupHelper.hasNewVersionHint(activity);
		activity.tabIconView.setVisibility(hint ? View.VISIBLE : View.GONE);
	}
}
