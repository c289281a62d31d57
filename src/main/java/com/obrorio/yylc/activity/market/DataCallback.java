/*
 * Click handler that turns the envelopeDialog's input on before showing it, so an overlay last
 * left with input disabled is usable again.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

/** The title bar's "兑换红包" of RedEnvelopeActivity: opens the exchange-code overlay. */
public class DataCallback implements View.OnClickListener {
	private final RedEnvelopeActivity activity;

	public DataCallback(RedEnvelopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.envelopeDialog.setInputEnabled(true);
		activity.envelopeDialog.setVisibility(View.VISIBLE);
	}
}
