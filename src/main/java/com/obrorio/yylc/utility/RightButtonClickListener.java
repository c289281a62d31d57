/*
 * Empties the editText field of the ExtendEditText it was built with; it keeps no other state and
 * ignores which view was clicked.
 */
package com.obrorio.yylc.utility;

import android.view.View;

/** The right button of an ExtendEditText clears what was typed. */
class RightButtonClickListener implements View.OnClickListener {
    private final ExtendEditText view;

    RightButtonClickListener(ExtendEditText view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.editText.setText("");
    }
}
