/*
 * TextWatcher that acts only after an edit is applied, passing the field's whole current text to
 * SelectItemListView.filter; the other two callbacks do nothing.
 */
package com.obrorio.yylc.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters SelectItemListView's items by what is typed in its search field. */
class SearchTextWatcher implements TextWatcher {
	private final SelectItemListView view;

	SearchTextWatcher(SelectItemListView view) {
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
		// Runs after every edit, deletions down to an empty field included.
		view.filter(s.toString());
	}
}
