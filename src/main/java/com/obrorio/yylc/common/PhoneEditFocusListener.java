/*
 * Passes focus changes to PhoneEditTextWatcher.showPreview. Losing focus always hides the preview,
 * and gaining focus shows it only if the field already holds text.
 */
package com.obrorio.yylc.common;

import android.view.View;

/** The big preview shows only while the phone field has focus and text. */
class PhoneEditFocusListener implements View.OnFocusChangeListener {
	private final PhoneNumberView view;

	PhoneEditFocusListener(PhoneNumberView view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		PhoneEditTextWatcher.showPreview(view, hasFocus && view.editText.length() > 0);
	}
}
