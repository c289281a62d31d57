/*
 * Key listener for ExtendEditText that accepts only the characters 0-9 and reports a number input
 * type, so soft keyboards show a number pad.
 */
package com.obrorio.yylc.utility;

import android.text.Editable;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;

/** Digits only; while the ExtendEditText's input is locked, only deleting gets through. */
class EditKeyListener extends NumberKeyListener {
    private static final char[] DIGITS = "0123456789".toCharArray();
    private final ExtendEditText view;

    EditKeyListener(ExtendEditText view) {
        this.view = view;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DIGITS;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    public boolean onKeyDown(View v, Editable content, int keyCode, KeyEvent event) {
        // Returning true consumes the key, so while inputLocked is set every key but delete is
        // dropped; delete still reaches the default handling.
        if (view.inputLocked && keyCode != KeyEvent.KEYCODE_DEL) {
            return true;
        }
        return super.onKeyDown(v, content, keyCode, event);
    }
}
