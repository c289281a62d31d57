/*
 * Keeps PhoneNumberView's separated-text preview matching the field and owns showPreview, the
 * show-or-hide step that the click, focus and touch listeners also call. After every edit, the
 * preview text is reset before visibility is decided.
 */
package com.obrorio.yylc.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Keeps PhoneNumberView's big preview in step with what is typed; it shows while there is text. */
class PhoneEditTextWatcher implements TextWatcher {
	private final PhoneNumberView view;

	PhoneEditTextWatcher(PhoneNumberView view) {
		this.view = view;
	}

	static void showPreview(PhoneNumberView view, boolean show) {
		// Acting only on a real change keeps repeated calls from restarting an animation; typing a
		// second digit leaves a visible preview untouched.
		boolean shown = view.bigTextView.getVisibility() == View.VISIBLE;
		if (show && !shown) {
			view.bigTextView.setVisibility(View.VISIBLE);
			view.bigTextView.startAnimation(view.inAnimation);
		} else if (!show && shown) {
			view.bigTextView.startAnimation(view.outAnimation);
			view.bigTextView.setVisibility(View.GONE);
		}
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
		// Focus is checked as well as length, so text changed from code while the field is
		// unfocused updates the preview but does not show it.
		showPreview(view, view.editText.hasFocus() && s.length() > 0);
	}
}
