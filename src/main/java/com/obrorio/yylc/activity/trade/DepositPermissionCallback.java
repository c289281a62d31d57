/*
 * Handles the answer to the deposit permission request; every outcome hides the loading indicator
 * first.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONObject;

/** permit "1": the amount is saved for the next screen, which the user's state chooses; else a refusal. */
public class DepositPermissionCallback extends CallBack {
	private final TradeDepositActivity host;

	public DepositPermissionCallback(TradeDepositActivity host) {
		super(host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		try {
			JSONObject answer = new JSONObject(responseBody);
			// optString gives "" for a missing permit, so only a value reading "1" allows the
			// deposit; a numeric 1 is also turned into "1".
			if ("1".equals(answer.optString("permit"))) {
				// The server's key is saved with the fund code and the typed amount for the next
				// step.
				host.saveDepositInfo(host.fundCode, host.moneyEditText.getTextValue(), answer.optString("key"));
				host.goToNextStep();
				return;
			}
		} catch (Exception e) {
			// refused below
		}
		// Reached after a refusal or an unparsable body; both show the same system error dialog.
		host.showMessageDialog(R.string.msg_system_error);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		host.showMessageDialog(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		host.showMessageDialog(R.string.msg_system_error);
	}
}
