/*
 * Handles the three outcomes of the bank card request for the deposit screen; each outcome first
 * hides the loading indicator. A success stores the bank name in userPrefs and writes the name and
 * card tail into bankInfoText. An error or failure shows its text in a toast.
 */
package com.obrorio.yylc.activity.trade;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.CallBack;

/** The user's bank card, asked for when the prefs lack it: shown as bank name and card tail. */
public class BankInfoHandler extends CallBack {
	private final OldUserTradeDepositActivity host;

	public BankInfoHandler(OldUserTradeDepositActivity host) {
		super(host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		JsonObject info = new JsonParser().parse(responseBody).getAsJsonObject();
		// Missing fields fall back: no bankName gives an empty name, and no tail gives "****".
		String name = info.has("bankName") ? info.get("bankName").getAsString() : "";
		String tail = info.has("tail") ? info.get("tail").getAsString() : "****";
		// commit writes the preference synchronously before the text is shown.
		host.userPrefs.edit().putString("user_bank_name", name).commit();
		host.bankInfoText.setText(host.getString(R.string.noutd_bank_info, name, tail));
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		host.showToast(errorDesc, true);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		host.showToast(reason, true);
	}
}
