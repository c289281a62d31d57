/*
 * There is one instance per field, and each knows which field it serves. On the phone field any
 * action key moves focus to codeInput; on any other field it clicks submitButton, but only if the
 * button is enabled.
 */
package com.obrorio.yylc.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obrorio.yylc.common.CleanableEditText;

/** The keyboard's action key moves from the phone field to the code field, and from there submits. */
class EditorActionHandler implements TextView.OnEditorActionListener {
	private final PaymentValidateView view;
	private final CleanableEditText editText;

	EditorActionHandler(PaymentValidateView view, CleanableEditText editText) {
		this.view = view;
		this.editText = editText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (editText == view.phoneInput) {
			view.codeInput.requestFocus();
		} else if (view.submitButton.isEnabled()) {
			view.submitButton.performClick();
		}
		// Returning true consumes the action in every case, so the keyboard's default handling
		// never runs, even when submit is disabled.
		return true;
	}
}
