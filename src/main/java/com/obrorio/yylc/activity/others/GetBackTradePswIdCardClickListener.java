/*
 * On tap, copies the ID card field's current text into bigHint and shows it; null or empty text
 * leaves the hint exactly as it was.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** A tap on the IdCard field shows its enlarged hint again when the field holds text. */
public class GetBackTradePswIdCardClickListener implements View.OnClickListener {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswIdCardClickListener(GetBackTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.personIdCardEt.getTextValue();
		if (text != null && text.length() > 0) {
			activity.bigHint.setSeparateText(text);
			activity.bigHint.setVisibility(View.VISIBLE);
		}
	}
}
