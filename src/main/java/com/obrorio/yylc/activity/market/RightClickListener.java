/*
 * Trims the typed exchange code. An empty result shows the input hint as a toast and sends
 * nothing; otherwise the trimmed code goes to requestEnvelope, so "  ab1 " is sent as "ab1".
 */
package com.obrorio.yylc.activity.market;

import android.text.TextUtils;
import android.view.View;

/** "兑换" of the exchange-code overlay: sends the typed code. */
public class RightClickListener implements View.OnClickListener {
	private final RedEnvelopeActivity activity;

	public RightClickListener(RedEnvelopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.envelopeDialog.getInputText().trim();
		// Whitespace-only input becomes empty after trimming and is refused here.
		if (TextUtils.isEmpty(code)) {
			activity.showToast(activity.getString(com.obrorio.yylc.R.string.input_envelope_hint), true);
			return;
		}
		activity.requestEnvelope(code);
	}
}
