package com.obrorio.yylc.activity.others;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Mirrors the typed Phone number in the enlarged hint above the form; an empty field hides it. */
public class GetBackTradePswPhoneWatcher implements TextWatcher {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswPhoneWatcher(GetBackTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.bigHint2.setSeparateText(activity.phoneNumberEt.getTextValue());
		if (s.length() == 0) {
			if (activity.bigHint2.getVisibility() == View.VISIBLE) {
				activity.bigHint2.startAnimation(activity.topOutAnim);
			}
			activity.bigHint2.setVisibility(View.GONE);
		} else if (activity.bigHint2.getVisibility() != View.VISIBLE) {
			activity.bigHint2.setVisibility(View.VISIBLE);
			activity.bigHint2.startAnimation(activity.topInAnim);
		}
	}
}
