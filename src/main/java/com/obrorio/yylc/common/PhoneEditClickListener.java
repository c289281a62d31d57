/*
 * Each click shows the preview when the field holds text and hides it when the field is empty. It
 * goes through PhoneEditTextWatcher.showPreview, which animates only on a change.
 */
package com.obrorio.yylc.common;

import android.view.View;

/** A tap on the phone field shows the big preview of what it holds. */
class PhoneEditClickListener implements View.OnClickListener {
	private final PhoneNumberView view;

	PhoneEditClickListener(PhoneNumberView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		PhoneEditTextWatcher.showPreview(view, view.editText.length() > 0);
	}
}
