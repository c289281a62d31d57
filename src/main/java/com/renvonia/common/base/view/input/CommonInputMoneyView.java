/*
 * Stacks a subtitle, a decimal-number EditText and a tip line vertically, all created in code.
 * Focus and text events from the EditText go to one OnEditTextListener, with this view as the
 * first argument. The tip line has two modes that share one TextView. setBottomTip stores the
 * normal tip, and showBottomTip restores it in the tip colour. showErrorTip overwrites it in the
 * error colour but leaves the stored tip alone, so callers switch back by calling showBottomTip.
 */
package com.renvonia.common.base.view.input;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An amount field: a subtitle above, the input, and a tip below that turns into the error
 * message when the amount is wrong.
 */
public class CommonInputMoneyView extends LinearLayout {
    private static final int TIP_COLOR = Color.parseColor("#FF888888");
    private static final int ERROR_COLOR = Color.parseColor("#FFF04B3C");

    private final TextView subtitleView;
    private final EditText editText;
    private final TextView tipView;
    /**
     * Kept apart from the tip view's text so the stored tip can replace an error message later.
     */
    private CharSequence bottomTip;
    private OnEditTextListener listener;

    public interface OnEditTextListener {
        void onFocusChange(CommonInputMoneyView view, boolean isFocus);

        void afterTextChanged(CommonInputMoneyView view, Editable editable);

        void onTextChanged(CommonInputMoneyView view, CharSequence s, int start, int before, int count);
    }

    public CommonInputMoneyView(Context context) {
        this(context, null);
    }

    public CommonInputMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        subtitleView = new TextView(context);
        editText = new EditText(context);
        // Numeric keyboard with a decimal point; the signed flag is not set, so no minus sign can
        // be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tipView = new TextView(context);
        // The tip line starts hidden, and setBottomTip alone does not show it.
        tipView.setVisibility(GONE);
        addView(subtitleView);
        addView(editText);
        addView(tipView);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) listener.onFocusChange(CommonInputMoneyView.this, hasFocus);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTextChanged(CommonInputMoneyView.this, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.afterTextChanged(CommonInputMoneyView.this, s);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Trimmed, so text of only spaces reads as empty.
     */
    public String getTextValue() {
        return editText.getText().toString().trim();
    }

    public void setTextValue(String value) {
        editText.setText(value);
    }

    public void setTopSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setHintText(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Changes the words but not the colour or visibility: if an error is showing, the new tip
     * replaces its text while the error colour stays.
     */
    public void setBottomTip(CharSequence tip) {
        bottomTip = tip;
        tipView.setText(tip);
    }

    public void showBottomTip() {
        tipView.setTextColor(TIP_COLOR);
        tipView.setText(bottomTip);
        // A null or empty stored tip hides the line instead of showing a blank row.
        tipView.setVisibility(bottomTip == null || bottomTip.length() == 0 ? GONE : VISIBLE);
    }

    /** Hides the tip, or with keepSpace leaves its room. */
    public void hideBottomTip(boolean keepSpace) {
        tipView.setVisibility(keepSpace ? INVISIBLE : GONE);
    }

    public void showErrorTip(String error) {
        tipView.setTextColor(ERROR_COLOR);
        tipView.setText(error);
        tipView.setVisibility(VISIBLE);
    }

    /**
     * Holds one listener only: a new one replaces the old, and null stops forwarding.
     */
    public void setOnEditTextListener(OnEditTextListener listener) {
        this.listener = listener;
    }
}
