package com.obrorio.yylc.activity.others;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Mirrors the typed IdCard number in the enlarged hint above the form; an empty field hides it. */
public class GetBackTradePswIdCardWatcher implements TextWatcher {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswIdCardWatcher(GetBackTradePswActivity activity) {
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
		activity.bigHint.setSeparateText(activity.personIdCardEt.getTextValue());
		if (s.length() == 0) {
			if (activity.bigHint.getVisibility() == View.VISIBLE) {
				activity.bigHint.startAnimation(activity.topOutAnim);
			}
			activity.bigHint.setVisibility(View.GONE);
		} else if (activity.bigHint.getVisibility() != View.VISIBLE) {
			activity.bigHint.setVisibility(View.VISIBLE);
			activity.bigHint.startAnimation(activity.topInAnim);
		}
	}
}
