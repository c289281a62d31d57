/*
 * Input field that can show a masked string while it keeps the real value apart. A text watcher
 * drops the stored value on any change that does not come through setTextValue, and
 * getUnencryptedValue returns the stored value when there is one, else the visible text without
 * spaces. The settingText flag is what lets the watcher tell its own updates from the user's.
 */
package com.renvonia.module.mine.common.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.renvonia.common.base.view.input.YYInputView;
import com.renvonia.module.base.util.InputWatcher;

/**
 * An input that may show a masked value (a card number with stars) while it keeps the real one;
 * once the user edits it, the real value is what was typed (spaces left out).
 */
public class EncryptInputView extends YYInputView {
    /**
     * Null means there is no hidden value and the visible text is the value.
     */
    private String unencryptedValue;
    /**
     * True only while setTextValue runs, so the watcher can tell a programmatic change from the
     * user typing.
     */
    private boolean settingText;

    public EncryptInputView(Context context) {
        this(context, null);
    }

    public EncryptInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addInputWatcher(new InputWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit by the user throws away the hidden value.
                if (!settingText) unencryptedValue = null;
            }
        });
    }

    /** Shows the text; a real value set before stays behind it. */
    @Override
    public void setTextValue(String value) {
        // The flag must wrap the super call; otherwise the watcher, firing inside it, would clear
        // the value set just before.
        settingText = true;
        super.setTextValue(value);
        settingText = false;
    }

    public void setUnencryptedValue(String value) {
        // It can be set before or after setTextValue; only a user edit or clearValue removes it.
        unencryptedValue = value;
    }

    public String getUnencryptedValue() {
        // Falls back to the visible text without spaces, so "6222 0201" gives "62220201".
        return unencryptedValue != null ? unencryptedValue : getTextValue().replace(" ", "");
    }

    public void clearValue() {
        unencryptedValue = null;
        // Calls the super method without the flag; the watcher may fire and clear
        // unencryptedValue, which is already null.
        super.setTextValue("");
    }
}
