/*
 * Builds a horizontal row in code from a label with a minimum width and a borderless single-line
 * EditText that fills the rest. The label text, hint and input type come from the standard
 * android:text, android:hint and android:inputType XML attributes. Subclasses reach the EditText
 * through getEditText to add their own listeners.
 */
package com.renvonia.common.base.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.module.base.util.InputWatcher;

/**
 * A form row: its label (android:text) and an input (android:hint, android:inputType) that can be
 * locked against editing.
 */
public class YYInputView extends LinearLayout {
    /**
     * Indices into the obtained array follow this order: 0 is the text, 1 the hint, 2 the input
     * type.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};
    private final TextView labelView;
    private final EditText editText;

    public YYInputView(Context context) {
        this(context, null);
    }

    public YYInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setTextColor(0xFF333333);
        // The minimum width gives labels in stacked rows the same start for their inputs, unless a
        // label is longer than 90dp.
        labelView.setMinWidth((int) (90 * density));
        editText = new EditText(context);
        // A null background removes the EditText's default underline and padding drawable.
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        labelView.setText(a.getText(0));
        editText.setHint(a.getText(1));
        // Without the attribute, the input falls back to plain text.
        editText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        // Recycled right after reading, as TypedArray requires, so it must not be used past this
        // line.
        a.recycle();
        addView(labelView);
        // Width 0 with weight 1 lets the input take all the width the label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextValue() {
        return editText.getText().toString().trim();
    }

    public void setTextValue(String value) {
        editText.setText(value);
        // Moves the cursor to the end so further typing appends to the new value.
        editText.setSelection(editText.getText().length());
    }

    /** A locked input shows its value and takes no typing. */
    public void setLocked(boolean locked) {
        // The focus flags are cleared as well as the enabled state, and the grey colour marks a
        // locked field; unlocking sets all of them back.
        editText.setEnabled(!locked);
        editText.setFocusable(!locked);
        editText.setFocusableInTouchMode(!locked);
        editText.setTextColor(locked ? 0xFF999999 : 0xFF333333);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    public void addInputWatcher(InputWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
