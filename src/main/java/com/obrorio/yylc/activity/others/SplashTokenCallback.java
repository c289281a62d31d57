/*
 * Stores the raw answer body under fund_info without parsing it, so readers must parse it
 * themselves. Errors and failures are only logged and leave any earlier stored value in place.
 */
package com.obrorio.yylc.activity.others;

import android.content.SharedPreferences;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Fund info answer, kept as it came in prefs fund_info. */
public class SplashTokenCallback extends CallBack {
	private final SharedPreferences.Editor editor;

	public SplashTokenCallback(SplashNewActivity activity, SharedPreferences.Editor editor) {
		super(activity);
		this.editor = editor;
	}

	@Override
	public void SUCCESS(String responseBody) {
		editor.putString("fund_info", responseBody);
		editor.commit();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		AppUtils.log("e", "SplashNewActivity->fund info " + errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.log("e", "SplashNewActivity->fund info " + reason);
	}
}
