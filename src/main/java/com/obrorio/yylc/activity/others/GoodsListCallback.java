/*
 * Handles the goods list answer of AccumulatePointsActivity. SUCCESS parses the goods, caches them
 * through the activity's goodsEditor and stores their count in goodsNum. Every outcome then runs
 * finishRefresh, which clears both refresh flags, stops the list's refresh indicator and redraws
 * goods and points from the activity's cached state.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Goods list answer of the old points mall. The goods are cached in prefs point_goods_info under
 * 1-based keys (goods_name1, ...), with goods_num and local_goods_date (yyyyMMdd of the load).
 */
public class GoodsListCallback extends CallBack {
	private final AccumulatePointsActivity activity;

	public GoodsListCallback(AccumulatePointsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Writes the goods of an answer {infos:[{code,name,icon,point,remainder,type}]}; returns their count. */
	static int saveGoods(String body, SharedPreferences.Editor editor) throws JSONException {
		JSONArray goods = new JSONObject(body).getJSONArray("infos");
		int num = goods.length();
		for (int i = 0; i < num; i++) {
			JSONObject item = goods.getJSONObject(i);
			editor.putString("goods_id" + (i + 1), item.optString("code"));
			editor.putString("goods_name" + (i + 1), item.optString("name"));
			editor.putString("goods_icon" + (i + 1), item.optString("icon"));
			editor.putString("goods_point" + (i + 1), item.optString("point"));
			editor.putString("goods_remainder" + (i + 1), item.optString("remainder"));
			editor.putString("goods_type" + (i + 1), item.optString("type"));
		}
		editor.putInt("goods_num", num);
		// The day is stored as yyyyMMdd parsed into an int, so a later day always gives a larger
		// number.
		editor.putInt("local_goods_date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())));
		editor.commit();
		return num;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			activity.goodsNum = saveGoods(responseBody, activity.goodsEditor);
		} catch (JSONException e) {
			AppUtils.log("e", "GoodsListCallback->" + e);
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
		activity.isRefreshing = false;
		activity.needsRefresh = false;
		activity.goodsList.stopRefresh();
		activity.loadGoods();
		activity.showPoints();
	}
}
