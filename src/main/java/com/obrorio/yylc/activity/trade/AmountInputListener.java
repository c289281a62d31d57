/*
 * Copies each text the input reports into EstimateProfitActivity.amountText, overwriting the last
 * one; no parsing or checks happen here.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.view.YYInputView;

/** Keeps the typed amount for the estimate. */
public class AmountInputListener implements YYInputView.OnInputListener {
	private final EstimateProfitActivity host;

	public AmountInputListener(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onInput(String text) {
		host.amountText = text;
	}
}
