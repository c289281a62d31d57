/*
 * Thin wrapper over the support-library checkbox that exposes the checked state as a "state" and
 * turns the platform's two-argument checked-change callback into a one-argument listener.
 */
package com.renvonia.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Agreement tick box; tells its listener when it is ticked or unticked.
 */
public class CheckBox extends android.support.v7.widget.AppCompatCheckBox {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isChecked);
    }

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getState() {
        return isChecked();
    }

    public void setState(boolean checked) {
        setChecked(checked);
    }

    /**
     * Replaces any earlier listener, and null removes it. The callback also fires when setState
     * changes the value, not only on taps.
     */
    public void setOnStateChangeListener(final OnStateChangeListener listener) {
        setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onStateChanged(isChecked);
            }
        });
    }
}
