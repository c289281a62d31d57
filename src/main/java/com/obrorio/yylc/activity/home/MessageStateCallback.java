package com.obrorio.yylc.activity.home;

import android.content.Context;
import android.view.View;

import com.obrorio.yylc.busi.jsondata.MessageCountInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.startup.AppStartupHelper;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Keeps the unread message count and shows the dot on the "more" tab while there are unread messages or a new version not
 * yet shown there.
 */
public class MessageStateCallback implements DataCallback<MessageCountInfo> {
	private final HomeTabActivity activity;

	public MessageStateCallback(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(MessageCountInfo info, String errorDesc) {
		if (info == null) return;
		// the message centre offers "已读" while this count is above 0
		activity.getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit().putInt("unread_msg_count", NumberUtils.toInt(info.count)).commit();
		// The count is saved even before the tab views exist; only the dot waits for them.
		if (activity.tabIconView == null) return;
		// Null, "" and "0" mean no unread messages; any other text, such as "3", means there are
		// some.
		boolean unread = info.count != null && !info.count.isEmpty() && !"0".equals(info.count);
		boolean hint = unread || AppStartupHelper.hasNewVersionHint(activity);
		activity.tabIconView.setVisibility(hint ? View.VISIBLE : View.GONE);
	}
}
