/*
 * Finishes the legacy step-2 card binding. On success it writes the answer and the card details
 * into the given editor, then moves on through goNext. ERROR and FAILURE only show a toast.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.SharedPreferences;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.CryptoUtils;
import org.json.JSONObject;

/**
 * Card bound: the bank and the (encrypted) card number are kept in "user_info" with the setPayPs
 * answer, which picks the next screen.
 */
public class BindResultCallback extends CallBack {
	private final RegisterInfoStep2Activity host;
	private final SharedPreferences.Editor editor;

	public BindResultCallback(RegisterInfoStep2Activity host, SharedPreferences.Editor editor) {
		super((Activity) host);
		this.host = host;
		this.editor = editor;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// submitting is cleared first on every outcome.
		host.submitting = false;
		try {
			// optString gives an empty value when the answer lacks setPayPs; a body that isn't
			// JSON skips all three puts.
			editor.putString("setPayPs", new JSONObject(responseBody).optString("setPayPs", ""));
			editor.putString("user_bank_name", host.bankName);
			// The card number is stored only in encrypted form, using the user_key read from the
			// host's user info preferences.
			editor.putString("user_bank_card",
					CryptoUtils.encrypt(host.userInfoPrefs.getString("user_key", ""), host.accountNumber));
		} catch (Exception e) {
			AppUtils.log("e", "BindResultCallback," + e);
		}
		// Committed even after a parse failure, so any puts made before it are kept; goNext runs
		// in either case.
		editor.commit();
		host.goNext();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		host.submitting = false;
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		host.submitting = false;
		AppUtils.showToast(host, 1, reason);
	}
}
