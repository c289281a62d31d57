/*
 * Saves the goods from a refresh answer with GoodsListCallback.saveGoods into the mall's goods
 * prefs editor and keeps the count it returns. In every outcome finishRefresh clears the loading
 * and pending-refresh flags, stops the pull, and reloads the goods list and points view. So both
 * are redrawn even when the answer failed.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;

/** Goods list answer of the point mall; caches the goods as the old mall does. */
public class PointsRefreshCallback extends CallBack {
	private final PointMarketActivity activity;

	public PointsRefreshCallback(PointMarketActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			activity.goodsCount = GoodsListCallback.saveGoods(responseBody, activity.goodsPrefsEditor);
		} catch (JSONException e) {
			AppUtils.log("e", "PointsRefreshCallback->" + e);
		}
		finishRefresh();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		AppUtils.showToast(activity, 1, errorDesc);
		finishRefresh();
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showToast(activity, 1, reason);
		finishRefresh();
	}

	private void finishRefresh() {
		activity.loadingPoints = false;
		activity.needRefresh = false;
		activity.listView.stopRefresh();
		activity.loadGoodsList();
		activity.refreshPointsView();
	}
}
