/*
 * Builds a horizontal row in code: a fixed 22dp icon, a title that takes all spare width, and a
 * value text sized to its content at the right edge. Callers reach the icon and title views
 * directly and set the value through setValue.
 */
package com.renvonia.common.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvilor.common.util.DensityUtils;

/** A preference row: icon, title, and a value on the right. */
public class PreferenceView extends LinearLayout {
    private final ImageView leftImage;
    private final TextView titleText;
    private final TextView valueText;

    public PreferenceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(15);
        setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        addView(leftImage, new LayoutParams(DensityUtils.dp2px(22), DensityUtils.dp2px(22)));
        titleText = new TextView(context);
        titleText.setPadding(DensityUtils.dp2px(10), 0, 0, 0);
        // Width 0 with weight 1 lets the title take the leftover space, which pushes the value to
        // the end of the row.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueText = new TextView(context);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView title() {
        return titleText;
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    public void setValue(CharSequence value) {
        valueText.setText(value);
    }

    /**
     * The colour stays for later one-argument setValue calls, which do not reset it.
     */
    public void setValue(CharSequence value, int color) {
        valueText.setText(value);
        valueText.setTextColor(color);
    }
}
