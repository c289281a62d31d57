/*
 * Handles the deposit submission's answer by moving to a result screen or staying on the form.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Intent;

import com.obrorio.yylc.utility.CallBack;

/** The deposit's answer: the success page, or the fail page with the reason. */
public class DepositSubmitHandler extends CallBack {
	private final OldUserTradeDepositActivity host;

	public DepositSubmitHandler(OldUserTradeDepositActivity host) {
		super(host);
		this.host = host;
	}

	/**
	 * Hides loading, opens the given screen with the message extra and finishes the deposit, so
	 * going back doesn't return to the form.
	 */
	private void open(Class<?> screen, String message) {
		host.hideLoading();
		host.startActivity(new Intent(host, screen).putExtra("message", message));
		host.finish();
	}

	@Override
	public void SUCCESS(String responseBody) {
		// A success carries no message.
		open(TradeDepositSuccessActivity.class, null);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		open(TradeDepositFailActivity.class, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		// A transport failure stays on the form with a toast, so the user can confirm again.
		host.hideLoading();
		host.showToast(reason, true);
	}
}
