/*
 * A TextWatcher that acts only after each change: it passes the whole text to
 * bigTextView.setSeparateText and sets the preview's visibility from the text length.
 */
package com.obrorio.yylc.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Mirrors the typed phone number into YYInputWithBigTextView's preview, shown while there is text. */
class BigTextWatcher implements TextWatcher {
	private final YYInputWithBigTextView view;

	BigTextWatcher(YYInputWithBigTextView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.bigTextView.setSeparateText(s.toString());
		// An empty field, for example after clearing, makes the preview GONE, so it takes no space
		// in the layout.
		view.bigTextView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
