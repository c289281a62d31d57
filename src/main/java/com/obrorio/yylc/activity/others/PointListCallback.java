/*
 * Turns one history answer into the point centre's screen. Every outcome first clears isLoading
 * and stops the pull-refresh, so another load can start. On success addRecords fills the five
 * detail lists and the balance goes to the rolling text. pointDetailList is then refilled from
 * those lists and the adapter is notified.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Point history answer of the point centre: {balance, next, infos:[{title,content,time,value,operate}]}.
 * Page 1 replaces the list, later pages add to it.
 */
public class PointListCallback extends CallBack {
	private final PointCenterActivity activity;

	public PointListCallback(PointCenterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.isLoading = false;
		activity.pointListView.stopRefresh();
		try {
			JSONObject root = PointDetailAdapter.addRecords(responseBody, activity.pageNum, activity.detailTitles, activity.detailContents,
					activity.detailTimes, activity.detailValues, activity.detailOperates);
			// A missing balance shows 0.
			activity.rollingPointText.setValue(root.optDouble("balance", 0));
		} catch (JSONException e) {
			AppUtils.log("e", "PointListCallback->" + e);
		}
		// The list is refilled in place rather than replaced, so anything holding this list object
		// sees the new rows.
		activity.pointDetailList.clear();
		activity.pointDetailList.addAll(activity.buildDetailList());
		activity.pointAdapter.notifyDataSetChanged();
		activity.noDataView.setVisibility(View.GONE);
		// The empty image shows only when no rows exist after the rebuild, for example when page 1
		// has an empty infos array.
		activity.emptyImageView.setVisibility(activity.pointDetailList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.isLoading = false;
		activity.pointListView.stopRefresh();
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.isLoading = false;
		activity.pointListView.stopRefresh();
		// Nothing loaded yet: the no-network view offers a retry.
		if (activity.pointDetailList.isEmpty()) {
			activity.noDataView.setVisibility(View.VISIBLE);
		}
		AppUtils.showToast(activity, 1, reason);
	}
}
