/*
 * load and save round-trip one CashierPrefsInfo as Gson JSON under a single key in private
 * preferences (mode 0).
 */
package com.obrorio.yylc.busi.trade;

import android.content.Context;

import com.google.gson.Gson;

/** Keeps a CashierPrefsInfo as JSON in the "cashier_info" preferences. */
public class CashierPrefs {
	private static final String PREFS = "cashier_info";
	private static final String KEY = "cashier_prefs";

	/** The saved info, or an empty one. */
	public static CashierPrefsInfo load(Context context) {
		String json = context.getSharedPreferences(PREFS, 0).getString(KEY, null);
		// A missing entry and a null parse both end in a new CashierPrefsInfo, so callers never
		// get null.
		CashierPrefsInfo info = json == null ? null : new Gson().fromJson(json, CashierPrefsInfo.class);
		return info == null ? new CashierPrefsInfo() : info;
	}

	public static void save(Context context, CashierPrefsInfo info) {
		context.getSharedPreferences(PREFS, 0).edit().putString(KEY, new Gson().toJson(info)).apply();
	}
}
