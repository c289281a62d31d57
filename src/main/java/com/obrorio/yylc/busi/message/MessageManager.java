/*
 * Fires two independent posts: the unread count with the user's token and id, and the version
 * check with the version name and channel. Each goes through its own InfoRequest stored in a
 * field. A second call of either method replaces that field, so cancel() reaches only the latest
 * request of each kind, and calling cancel() before any load does nothing.
 */
package com.obrorio.yylc.busi.message;

import android.content.Context;

import com.obrorio.yylc.busi.jsondata.MessageCountInfo;
import com.obrorio.yylc.busi.jsondata.UpdateVersionInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/** Unread message count and version update checks; cancel() drops a pending answer. */
public class MessageManager {
	private InfoRequest<MessageCountInfo> countRequest;
	private InfoRequest<UpdateVersionInfo> updateRequest;

	public void loadMessageState(Context context, DataCallback<MessageCountInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", AppUtils.getToken(context)));
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		countRequest = new InfoRequest<MessageCountInfo>(context);
		countRequest.post(ApiUrls.BASE_URL + "msgcount.do", params, MessageCountInfo.class, callback);
	}

	public void requestUpdateInfo(Context context, DataCallback<UpdateVersionInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("version", AppUtils.getVersionName(context)));
		params.add(new RequestParam("channel", AppUtils.getChannel(context)));
		updateRequest = new InfoRequest<UpdateVersionInfo>(context);
		updateRequest.post(ApiUrls.BASE_URL + "checkVersion.do", params, UpdateVersionInfo.class, callback);
	}

	/**
	 * A cancelled request still runs to its end on its thread; only its answer to the callback is
	 * dropped.
	 */
	public void cancel() {
		if (countRequest != null) countRequest.cancel();
		if (updateRequest != null) updateRequest.cancel();
	}
}
