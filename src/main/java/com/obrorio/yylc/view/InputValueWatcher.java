/*
 * Reacts only after the text has changed, and also on text set in code; notifyInput takes no
 * arguments, so the details of the edit are discarded.
 */
package com.obrorio.yylc.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Passes every change of a YYInputView's text to its input listener. */
class InputValueWatcher implements TextWatcher {
	private final YYInputView inputView;

	InputValueWatcher(YYInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		inputView.notifyInput();
	}
}
