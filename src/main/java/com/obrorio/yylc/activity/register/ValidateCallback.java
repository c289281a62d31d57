/*
 * Requests the card check page address. On success the address is stored on the host and loaded in
 * its web view. Any error or failure shows a toast and closes the screen.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import org.json.JSONObject;

/**
 * The card check page to show ("url").
 */
public class ValidateCallback extends CallBack {
	private final BindBankCardValidateActivity host;

	public ValidateCallback(BindBankCardValidateActivity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			// A reply without "url" throws before anything loads, so the page stays blank and only
			// a log line is written.
			host.url = new JSONObject(responseBody).getString("url");
			host.webView.loadUrl(host.url);
		} catch (Exception e) {
			AppUtils.log("e", "ValidateCallback," + e);
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		AppUtils.showToast(host, 1, errorDesc);
		host.finish();
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showToast(host, 1, reason);
		host.finish();
	}
}
