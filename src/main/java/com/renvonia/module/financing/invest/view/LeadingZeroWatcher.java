/*
 * Removes a leading zero from the edited text on each change and moves the cursor to the end.
 */
package com.renvonia.module.financing.invest.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class LeadingZeroWatcher implements TextWatcher {

    private EditText editText;

    public LeadingZeroWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone "0" is kept. setText calls this watcher again, so "007" becomes "07" and then
        // "7".
        if (s.length() >= 2 && s.charAt(0) == '0') {
            editText.setText(s.subSequence(1, s.length()));
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
