/*
 * Adapts TextWatcher so a subclass overrides only onInputChanged: the two earlier callbacks do
 * nothing, and afterTextChanged reports whether the edited text is now empty.
 */
package com.renvonia.module.base.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Told of each change of an input's text: the text itself, and whether the input is now empty.
 */
public abstract class InputWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit after the text is final, so deleting the last character reports true.
        onInputChanged(s.length() == 0);
    }

    /** @param empty whether the input holds no text now */
    public void onInputChanged(boolean empty) {
    }
}
