/*
 * On tap, copies the phone field's text into bigHint2 and shows it, just as the ID card click
 * listener does; null or empty text leaves bigHint2 as it was.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** A tap on the Phone field shows its enlarged hint again when the field holds text. */
public class GetBackTradePswPhoneClickListener implements View.OnClickListener {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswPhoneClickListener(GetBackTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.phoneNumberEt.getTextValue();
		if (text != null && text.length() > 0) {
			activity.bigHint2.setSeparateText(text);
			activity.bigHint2.setVisibility(View.VISIBLE);
		}
	}
}
