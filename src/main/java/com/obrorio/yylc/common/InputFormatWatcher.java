/*
 * Walks the text backward and deletes each matching char on its own, so an emoji's two surrogate
 * halves are removed in two steps and the indices still to visit stay valid.
 */
package com.obrorio.yylc.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a free-text input to plain characters: line breaks and emoji (surrogate pairs) are dropped as typed. */
public class InputFormatWatcher implements TextWatcher {
	private final EditText editText;

	public InputFormatWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting inside afterTextChanged triggers it again on the shorter text, and Math.min
		// pulls the index back within bounds if that nested pass shortened it further. Example:
		// for "ab\n", the char at index 2 is deleted, then the walk goes on at 1.
		for (int i = s.length() - 1; i >= 0; i = Math.min(i, s.length()) - 1) {
			char c = s.charAt(i);
			if (c == '\n' || c == '\r' || Character.isSurrogate(c)) {
				s.delete(i, i + 1);
			}
		}
	}
}
