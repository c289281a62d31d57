/*
 * Loads the user's deposit limit: on success it is stored on the host, saved to preferences as
 * "user_limit" and written into the prompt under the amount; every outcome hides the loading view.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONObject;

/** The user's deposit limit, kept in "user_limit" and shown under the amount. */
public class UserLimitCallback extends CallBack {
	private final TradeDepositActivity host;

	public UserLimitCallback(TradeDepositActivity host) {
		super(host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		try {
			// If getString throws, nothing is assigned, so the limit on the host, in preferences
			// and on screen stays as it was.
			host.userLimit = new JSONObject(responseBody).getString("limit");
			host.userPrefs.edit().putString("user_limit", host.userLimit).commit();
			// The prompt string takes the limit as its format argument.
			host.depositLimitText.setText(String.format(host.getString(R.string.msg_deposit_bank_prompt_title), host.userLimit));
		} catch (Exception e) {
			// the old limit stays
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
	}
}
