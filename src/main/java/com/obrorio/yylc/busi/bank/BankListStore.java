/*
 * Serializes the bank list answer to JSON with Gson, stores it in private prefs and reads it back;
 * read returns null until something has been saved.
 */
package com.obrorio.yylc.busi.bank;

import android.content.Context;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.jsondata.register.BindBankListInfo;

/**
 * The last bank list answer, kept so bank icons show before the list is fetched again.
 */
public class BankListStore {
	private static final String PREFS = "bank_info";
	private static final String KEY = "bind_bank_list";

	public static BindBankListInfo read(Context context) {
		// Mode 0 is private mode.
		String json = context.getSharedPreferences(PREFS, 0).getString(KEY, null);
		return json == null ? null : new Gson().fromJson(json, BindBankListInfo.class);
	}

	public static void save(Context context, BindBankListInfo info) {
		// commit writes synchronously on the calling thread and replaces the earlier answer.
		context.getSharedPreferences(PREFS, 0).edit().putString(KEY, new Gson().toJson(info)).commit();
	}
}
