/*
 * Merges one page of messages into MessageCenterActivity.
 */
package com.obrorio.yylc.activity.others;

import android.text.TextUtils;
import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.MessageCenterInfo;
import com.obrorio.yylc.utility.AppUtils;

/** One page of the message centre: page 1 replaces the list; "已读" shows while something is unread. */
public class MessagePageCallback implements DataCallback<MessageCenterInfo> {
	private final MessageCenterActivity activity;

	public MessagePageCallback(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(MessageCenterInfo data, String errorDesc) {
		activity.listFragment.setRefreshing(false);
		if (!TextUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(activity, 1, errorDesc);
		}
		// A null answer steps pageNum back one, e.g. 3 becomes 2, but pageNum 1 stays 1.
		if (data == null) {
			if (activity.pageNum > 1) {
				activity.pageNum--;
			}
			return;
		}
		activity.centerInfo = data;
		// Page 1 clears the list first, so a refresh replaces it; later pages append.
		if (activity.pageNum == 1) {
			activity.messageItems.clear();
		}
		if (data.infos != null) {
			activity.messageItems.addAll(data.infos);
		}
		activity.listAdapter.notifyDataSetChanged();
		// The footer shows only while the answer reports next, and the read button reflects the
		// whole list, not just this page.
		activity.listFragment.setFooterVisibility(data.next ? View.VISIBLE : View.GONE);
		activity.setRightButtonVisibility(activity.allRead() ? View.GONE : View.VISIBLE);
	}
}
