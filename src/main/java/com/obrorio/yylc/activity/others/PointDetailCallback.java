/*
 * Updates the point detail page from one answer. addRecords fills the page's parallel lists, the
 * more button follows next, and the list maps are rebuilt. The first answer creates and attaches
 * the adapter, and later answers only swap its data. Errors and failures just hide the spinner and
 * show a toast.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Point detail page answer: same records as the point centre; "more" shows while next is true. */
public class PointDetailCallback extends CallBack {
	private final PointDetailActivity activity;

	public PointDetailCallback(PointDetailActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.loadingLayout.setVisibility(View.GONE);
		try {
			JSONObject root = PointDetailAdapter.addRecords(responseBody, activity.pageNum, activity.titles, activity.contents,
					activity.times, activity.values, activity.operates);
			View more = activity.findViewById(com.obrorio.yylc.R.id.point_detail_more_bt);
			// The listener is set on every success, so the button works from the first time it
			// appears.
			more.setOnClickListener(activity.clickListener);
			more.setVisibility(root.optBoolean("next") ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			AppUtils.log("e", "PointDetailCallback->" + e);
		}
		activity.dataList = activity.buildAdapterData();
		// The adapter is null only before the first success; initialized then marks that a success
		// has happened.
		if (activity.adapter == null) {
			activity.adapter = new PointDetailAdapter(activity, activity, activity.dataList);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setData(activity.dataList);
		}
		activity.initialized = true;
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToast(activity, 1, reason);
	}
}
