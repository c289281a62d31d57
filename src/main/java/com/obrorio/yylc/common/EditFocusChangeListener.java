/*
 * The half of the clear-icon rule that reacts to focus; ClearTextWatcher handles text changes.
 */
package com.obrorio.yylc.common;

import android.view.View;

/** The clear icon shows only while the CleanableEditText has focus and text. */
class EditFocusChangeListener implements View.OnFocusChangeListener {
	private final CleanableEditText editText;

	EditFocusChangeListener(CleanableEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus always hides the icon, whatever the text.
		editText.setClearDrawableVisible(hasFocus && editText.getText().length() > 0);
	}
}
