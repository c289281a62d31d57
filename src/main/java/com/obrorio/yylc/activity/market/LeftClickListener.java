/*
 * Hides the exchange-code overlay; the typed text stays as it is, and DataCallback re-enables
 * input on the next opening.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

/** "取消" of the exchange-code overlay: hides it. */
public class LeftClickListener implements View.OnClickListener {
	private final RedEnvelopeActivity activity;

	public LeftClickListener(RedEnvelopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.envelopeDialog.setVisibility(View.GONE);
	}
}
