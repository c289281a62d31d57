/*
 * Rewrites the text after each edit with ExtendEditText.insertSeparators and moves the cursor to
 * the end. The view's pendingChange flag makes it ignore the edit it makes itself.
 */
package com.obrorio.yylc.utility;

import android.text.Editable;
import android.text.TextWatcher;

/** Puts ExtendEditText's separators into the text as it is typed, keeping the cursor at the end. */
class SeparateTextWatcher implements TextWatcher {
    private final ExtendEditText view;

    SeparateTextWatcher(ExtendEditText view) {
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
        // setText below triggers afterTextChanged again, and the flag set around it ends that
        // nested call at once.
        if (view.pendingChange) {
            return;
        }
        String text = view.insertSeparators(s.toString());
        // The text is rewritten only when it differs, so otherwise the cursor stays where the user
        // put it.
        if (!text.equals(s.toString())) {
            view.pendingChange = true;
            view.editText.setText(text);
            view.editText.setSelection(view.editText.getText().length());
            view.pendingChange = false;
        }
    }
}
