package com.obrorio.yylc.activity.home;

import android.content.SharedPreferences;
import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fund list of FundListActivity: stored in "fund_info" and shown; the refresh ends. The older
 * screens keep each answer in preferences, list entries under 1-based suffixes ("jjdm1", ...)
 * with their count.
 */
public class FundsCallback extends CallBack {
	private final FundListActivity activity;

	public FundsCallback(FundListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Fund keys of "fund_info" and the answer's names for them. */
	static final String[] FUND_KEYS = {"jjdm", "jjdm", "jjmc", "jjmc", "fd", "fd", "icon", "icon", "ygrs", "ygrs",
			"startBuy", "minAmount", "wfsy", "wfsy", "qrsy", "nhsy", "jjzq", "jjzq", "fundType", "fundType", "tip", "tip"};
	/** Held fund keys of "user_account_info" and the answer's names for them. */
	static final String[] HOLDING_KEYS = {"fund_code", "fundCode", "fund_name", "fundName", "fundType", "fundType",
			"fund_icon", "icon", "corpus", "totalAmt", "income", "income", "deposit", "unConfirmPurchaseAmt",
			"withdrawal", "unConfirmRedeemVol", "one_week_profit", "qrsy", "date_profit", "dateProfit", "sgbz", "sgbz",
			"date_time", "dataDate", "million_profit", "wfsy", "shbz", "shbz", "avaiable", "availVol"};

	/** Copies the answer's values into preferences: keys holds pairs of preference key and answer name. */
	static void copy(SharedPreferences.Editor editor, JSONObject from, String suffix, String... keys) {
		for (int i = 0; i < keys.length; i += 2) {
			editor.putString(keys[i] + suffix, from.optString(keys[i + 1]));
		}
	}

	/** Stores each entry of a list under 1-based suffixes and their count under countKey. */
	static boolean saveList(SharedPreferences.Editor editor, JSONArray list, String countKey, String... keys) {
		try {
			for (int i = 0; i < list.length(); i++) {
				copy(editor, list.getJSONObject(i), String.valueOf(i + 1), keys);
			}
			editor.putInt(countKey, list.length());
			editor.commit();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The "datas" list of an answer, or null when it is not one. */
	static JSONArray datas(String body) {
		try {
			return new JSONObject(body).getJSONArray("datas");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void SUCCESS(String responseBody) {
		JSONArray funds = datas(responseBody);
		if (funds != null && saveList(activity.fundInfoEditor, funds, "fund_number", FUND_KEYS)) {
			activity.fundInfoEditor.putInt("local_fund_date", FundListCallback.today()).commit();
			activity.networkErrorLayout.setVisibility(View.GONE);
			activity.messageHandler.sendEmptyMessage(1);
		}
		activity.messageHandler.sendEmptyMessage(2);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showMessage(activity, 3, reason);
		activity.messageHandler.sendEmptyMessage(2);
	}
}
