/*
 * Stores each text the YYInputView reports in host.periodText, unparsed and unchecked, replacing
 * the previous value.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.view.YYInputView;

/** Keeps the typed period for the estimate. */
public class PeriodInputListener implements YYInputView.OnInputListener {
	private final EstimateProfitActivity host;

	public PeriodInputListener(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onInput(String text) {
		host.periodText = text;
	}
}
