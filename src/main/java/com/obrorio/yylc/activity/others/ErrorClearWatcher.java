/*
 * Attached to an input of LoginOldActivity together with the error label to clear. Any edit, even
 * one that leaves the text unchanged, hides the label.
 */
package com.obrorio.yylc.activity.others;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/** Hides a field's error label as soon as the field is edited. */
public class ErrorClearWatcher implements TextWatcher {
	private final TextView errorView;

	public ErrorClearWatcher(LoginOldActivity activity, TextView errorView) {
		this.errorView = errorView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the label's space, so the fields below do not jump when
		// it hides.
		errorView.setVisibility(View.INVISIBLE);
	}
}
