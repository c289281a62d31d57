package com.renvonia.common.base.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A form row that tells its owner of edits and focus changes and shows an error beside the input.
 * An encrypted row shows a masked text and keeps the real value apart (getTextValue gives the
 * real value until the user edits the row); spaces typed for grouping are left out of the value.
 */
public class CommonInputView extends YYInputView {
    private final TextView errorView;
    private OnEditTextListener listener;
    private boolean encrypted;
    private String unencryptedValue;
    private boolean settingText;

    public interface OnEditTextListener {
        void onTextChanged(CommonInputView view, CharSequence s, int start, int before, int count);

        void afterTextChanged(CommonInputView view, Editable s);

        void onFocusChange(CommonInputView view, boolean hasFocus);
    }

    public CommonInputView(Context context) {
        this(context, null);
    }

    public CommonInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = new TextView(context);
        errorView.setTextColor(0xFFE84C3D);
        errorView.setVisibility(GONE);
        addView(errorView);
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorView.setVisibility(GONE);
                if (listener != null) listener.onTextChanged(CommonInputView.this, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) unencryptedValue = null;
                if (listener != null) listener.afterTextChanged(CommonInputView.this, s);
            }
        });
        getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) listener.onFocusChange(CommonInputView.this, hasFocus);
            }
        });
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        this.listener = listener;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** The real value behind the masked text; set it before the masked text. */
    public void setUnencryptedValue(String value) {
        unencryptedValue = value;
    }

    @Override
    public void setTextValue(String value) {
        settingText = unencryptedValue != null;
        super.setTextValue(value);
        settingText = false;
    }

    @Override
    public String getTextValue() {
        return encrypted && unencryptedValue != null ? unencryptedValue : super.getTextValue().replace(" ", "");
    }

    public boolean isEmpty() {
        return getTextValue().isEmpty();
    }

    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }
}
