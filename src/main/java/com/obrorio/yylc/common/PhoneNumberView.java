/*
 * An input row that pairs a CleanableEditText with a ShowBigTextView, configured from XML
 * attributes for hint, left drawable, maximum length, input type, allowed characters and separator
 * positions. After inflation it loads two animations. It then attaches click, focus, text-change
 * and touch listeners, each of which receives this view, so the package-private fields give them
 * access to both child views and the animations. setText writes the same string to both children.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ShowBigTextView;

public class PhoneNumberView  extends RelativeLayout {

    Animation inAnimation;
    Animation outAnimation;

    CleanableEditText editText;
    ShowBigTextView bigTextView;

    public ShowBigTextView getBigTextView() {
        return bigTextView;
    }

    public String getEditText() {
        // Trimmed, so " 12345 " is returned as "12345"; the field itself keeps the spaces.
        return editText.getText().toString().trim();
    }

    public CleanableEditText getEditTextView() {
        return editText;
    }

    public void setText(String t) {
        // Both children receive the same string, the big view through setSeparateText.
        editText.setText(t);
        bigTextView.setSeparateText(t);
    }

    public PhoneNumberView(Context context) {
        super(context);
        init(context, null);
    }

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903135, this);

        editText = (CleanableEditText) findViewById(R.id.edit_text);
        bigTextView = (ShowBigTextView) findViewById(R.id.large_text);

        if (attrs != null) {
			/* initial field value from xml */
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.PhoneNumberView);

            String hint = a.getString(0);
            if (!AppUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }

            // -1 means no drawable; otherwise the drawable is placed on the left of the field at
            // its intrinsic size.
            int drawableResId = a.getResourceId(
                    1, -1);
            if (drawableResId != -1) {
                Drawable drawable = getResources().getDrawable(drawableResId);
                editText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                        null, null);
            }
            // Without the attribute the limit is 10000 characters; the new one-element filter
            // array replaces any filters the edit text had.
            int maxLength = a.getInt(2,
                    10000);
            InputFilter[] filerArray = new InputFilter[1];
            filerArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filerArray);

            // Only 0 and 1 are mapped; any other value leaves the input type set by the layout.
            int phoneType = a.getInt(5, 0);
            if (phoneType == 0) { // normal string type
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (phoneType == 1) { // number type
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }


            String digits;
            int resId = a.getResourceId(3, -1);

            // Index 3 may be a string resource or a literal string; the resource id is tried first
            // and the raw string is used otherwise.
            if (resId != -1) {
                digits = getResources().getString(resId);
            } else {
                digits = a.getString(3);
            }

            // The custom key listener is installed only for a non-empty character set, so an
            // absent attribute keeps the default key handling.
            if (!TextUtils.isEmpty(digits))
                editText.setKeyListener(new PhoneEditKeyListener(this, digits));

            // Index 4 must name an integer array resource, which is passed to the big text view as
            // its separator positions.
            int separates = a.getResourceId(4, -1);
            if (separates != -1) {
                int[] separateList = getResources().getIntArray(separates);
                bigTextView.setSeparates(separateList);
            }

            a.recycle();
        }

        // Loaded whether or not attributes were given, so both animation fields are set for every
        // instance.
        inAnimation = AnimationUtils.loadAnimation(context, 2130968605);
        outAnimation = AnimationUtils.loadAnimation(context, 2130968606);

        editText.setOnClickListener(new PhoneEditClickListener(this));
        editText.setOnFocusChangeListener(new PhoneEditFocusListener(this));
        editText.addTextChangedListener(new PhoneEditTextWatcher(this));
        editText.setOnTouchListener(new PhoneEditTouchListener(this));
    }
}
