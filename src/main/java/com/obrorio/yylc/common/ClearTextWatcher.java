/*
 * Works with EditFocusChangeListener to keep one rule: the clear icon shows only while the field
 * is focused and holds text. This half updates the icon as the text changes.
 */
package com.obrorio.yylc.common;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the clear icon while a focused CleanableEditText holds text. */
class ClearTextWatcher implements TextWatcher {
	private final CleanableEditText editText;

	ClearTextWatcher(CleanableEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The focus check keeps the icon hidden when text is set programmatically on an unfocused
		// field.
		editText.setClearDrawableVisible(editText.hasFocus() && s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
