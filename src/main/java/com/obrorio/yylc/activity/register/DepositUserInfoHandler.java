/*
 * Handles the user-info answer for the deposit confirm screen and fills its card line.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import org.json.JSONObject;

/**
 * The bound card, when "user_info" lacks it: bankName and the card's last digits fill the card
 * line and are kept.
 */
public class DepositUserInfoHandler extends CallBack {
	private final NewUserDepositConfirmActivity host;

	public DepositUserInfoHandler(NewUserDepositConfirmActivity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		try {
			JSONObject json = new JSONObject(responseBody);
			// optString falls back to an empty value when a field is missing from the answer.
			String bankName = json.optString("bankName", "");
			String bankCard = json.optString("bankCard", "");
			// Only the bank name is written to the preferences; the card digits are shown on
			// screen only.
			host.userInfoPrefs.edit().putString("user_bank_name", bankName).commit();
			// Cut to its last four characters; for example, 6222020012345678 becomes 5678, and a
			// value of four characters or fewer is shown whole.
			if (bankCard.length() > 4) {
				bankCard = bankCard.substring(bankCard.length() - 4);
			}
			host.topInfo3.setText(host.getString(R.string.noutd_bank_info, bankName, bankCard));
		} catch (Exception e) {
			// A body that isn't JSON is only logged, and the card line stays unchanged.
			AppUtils.log("e", "DepositUserInfoHandler," + e);
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		AppUtils.showToast(host, 1, reason);
	}
}
