/*
 * Styles a single-line text view in code with a rounded solid background and horizontal padding.
 * The one-argument setTextSize is taken as pixels.
 */
package com.renvonia.common.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Small promotion tag: white text on a rounded red label.
 */
public class SalesPromotionView extends TextView {

    public SalesPromotionView(Context context) {
        this(context, null);
    }

    public SalesPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE84B3A);
        // The 2dp radius and 4dp padding scale with density; at density 2.0 they become 4px and
        // 8px.
        background.setCornerRadius(2 * density);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setSingleLine(true);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
    }

    /** The text size in pixels. */
    @Override
    public void setTextSize(float size) {
        // Without this override the platform treats the one-argument form as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
