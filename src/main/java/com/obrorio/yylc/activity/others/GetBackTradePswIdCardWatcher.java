/*
 * Keeps an enlarged hint view in step with an input field of GetBackTradePswActivity. The public
 * constructor binds bigHint to the ID card field, and the package constructor lets
 * GetBackTradePswPhoneWatcher reuse the logic for bigHint2 and the phone field. Only
 * afterTextChanged acts.
 */
package com.obrorio.yylc.activity.others;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.utility.ShowBigTextView;

/** Mirrors the typed IdCard number in the enlarged hint above the form; an empty field hides it. */
public class GetBackTradePswIdCardWatcher implements TextWatcher {
	private final GetBackTradePswActivity activity;
	private final ShowBigTextView hint;
	private final ExtendEditText field;

	public GetBackTradePswIdCardWatcher(GetBackTradePswActivity activity) {
		this(activity, activity.bigHint, activity.personIdCardEt);
	}

	/** Mirrors the field in the hint. */
	GetBackTradePswIdCardWatcher(GetBackTradePswActivity activity, ShowBigTextView hint, ExtendEditText field) {
		this.activity = activity;
		this.hint = hint;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		hint.setSeparateText(field.getTextValue());
		if (s.length() == 0) {
			// The slide-out animation plays only if the hint was showing, so clearing an already
			// hidden field does not animate.
			if (hint.getVisibility() == View.VISIBLE) {
				hint.startAnimation(activity.topOutAnim);
			}
			hint.setVisibility(View.GONE);
		} else if (hint.getVisibility() != View.VISIBLE) {
			hint.setVisibility(View.VISIBLE);
			hint.startAnimation(activity.topInAnim);
		}
	}
}
