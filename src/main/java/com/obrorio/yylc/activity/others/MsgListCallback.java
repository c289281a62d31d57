/*
 * Handles one page of the message list. finishLoad runs first in every outcome, so the loading
 * flag, spinner and pull-refresh always end. SUCCESS appends the page's rows to the activity's
 * five parallel lists, rebuilds all adapter maps from them, resizes the row-view arrays and sets a
 * new adapter. The footer is added back only while pageNum is below totalPages.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message page answer of the old message list: {totalPages, infos:[{id,title,time,content,state}]}
 * (state "1" read, "2" unread). The rows are appended to the parallel lists and the adapter is
 * rebuilt; the "more" footer shows while later pages exist.
 */
public class MsgListCallback extends CallBack {
	private final MsgCenterActivity activity;

	public MsgListCallback(MsgCenterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		finishLoad();
		try {
			JSONObject root = new JSONObject(responseBody);
			// A missing totalPages counts as one page, so the footer stays off.
			activity.totalPages = root.optInt("totalPages", 1);
			JSONArray infos = root.getJSONArray("infos");
			for (int i = 0; i < infos.length(); i++) {
				JSONObject item = infos.getJSONObject(i);
				activity.msgIds.add(item.optString("id"));
				activity.msgTitles.add(item.optString("title"));
				activity.msgTimes.add(item.optString("time"));
				activity.msgContents.add(item.optString("content"));
				activity.msgStates.add(item.optString("state"));
			}
		} catch (JSONException e) {
			AppUtils.log("e", "MsgListCallback->" + e);
		}
		// This also runs after a JSON error, keeping rows appended before it; for example, a bad
		// third item leaves the first two added.
		activity.msgMaps = activity.buildAdapterData();
		int size = activity.msgMaps.size();
		// The arrays match the new map count, so MsgListAdapter's index guard covers every row.
		activity.itemViews = new View[size];
		activity.titleViews = new android.widget.TextView[size];
		activity.timeViews = new android.widget.TextView[size];
		activity.contentViews = new android.widget.TextView[size];
		activity.adapter = new MsgListAdapter(activity, activity.msgMaps);
		// The footer is removed first so there is never more than one; page 2 of 3 adds it back,
		// and page 3 of 3 leaves it off.
		activity.msgListView.removeFooterView(activity.footerView);
		if (activity.pageNum < activity.totalPages) {
			activity.msgListView.addFooterView(activity.footerView);
		}
		activity.msgListView.setAdapter(activity.adapter);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		finishLoad();
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		finishLoad();
		AppUtils.showToast(activity, 1, reason);
	}

	private void finishLoad() {
		activity.loading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		activity.msgListView.stopRefresh();
	}
}
