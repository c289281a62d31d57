package com.obrorio.yylc.activity.home;

import android.content.SharedPreferences;
import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The fund list of FundListActivity: stored in "fund_info" and shown; the refresh ends. The older
 * screens keep each answer in preferences: list entries under 1-based suffixes ("jjdm1", ...)
 * with their count, single values under their own names.
 */
public class FundsCallback extends CallBack {
	private final FundListActivity activity;

	public FundsCallback(FundListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Stores the answer's "funds" entries under 1-based suffixes and their count under countKey. */
	static boolean saveList(SharedPreferences.Editor editor, String body, String countKey) {
		try {
			JSONObject json = new JSONObject(body);
			if (!json.optBoolean("succ")) return false;
			JSONArray funds = json.getJSONArray("funds");
			// For example, two funds that each have "name" give "name1" and "name2", and countKey
			// gets 2.
			for (int i = 0; i < funds.length(); i++) {
				JSONObject fund = funds.getJSONObject(i);
				for (Iterator<String> keys = fund.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString turns numbers into text, so every value is stored as a string.
					editor.putString(key + (i + 1), fund.getString(key));
				}
			}
			// A shorter list leaves the old higher-numbered keys in place, so readers must stop at
			// the count.
			editor.putInt(countKey, funds.length());
			editor.commit();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Stores the answer's string values under their names. */
	static boolean saveValues(SharedPreferences.Editor editor, String body) {
		try {
			JSONObject json = new JSONObject(body);
			if (!json.optBoolean("succ")) return false;
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				// Numbers, booleans, arrays and nested objects are skipped, including "succ"
				// itself.
				if (json.get(key) instanceof String) editor.putString(key, json.getString(key));
			}
			editor.commit();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void SUCCESS(String responseBody) {
		if (saveList(activity.fundInfoEditor, responseBody, "fund_number")) {
			activity.fundInfoEditor.putInt("local_fund_date", FundListCallback.today()).commit();
			activity.networkErrorLayout.setVisibility(View.GONE);
			// Message 1 redraws from the cache just written. It is sent only when the answer was
			// stored.
			activity.messageHandler.sendEmptyMessage(1);
		}
		// Sent on every success, stored or not, so the pull refresh always ends.
		activity.messageHandler.sendEmptyMessage(2);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showMessage(activity, 3, reason);
		// A failure also ends the refresh, and the cached list and date stay.
		activity.messageHandler.sendEmptyMessage(2);
	}
}
