/*
 * Builds two ShapeButtons in code inside a horizontal LinearLayout; each setter passes a text,
 * click listener or enabled state to the left or right button.
 */
package com.renvonia.module.financing.balance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvilor.common.ui.widget.ShapeButton;

/** Two buttons side by side at the bottom of a page. */
public class BottomFloatButtonView extends LinearLayout {
    private final ShapeButton left;
    private final ShapeButton right;

    public BottomFloatButtonView(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only LinearLayout; the buttons are created without them.
     */
    public BottomFloatButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        left = new ShapeButton(context);
        right = new ShapeButton(context);
        // Width 0 with weight 1 each splits the row equally: on a 1080-pixel-wide view each button
        // gets 540 pixels.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Either text may be null, which the button shows as empty.
     */
    public void setButtonTexts(String leftText, String rightText) {
        left.setText(leftText);
        right.setText(rightText);
    }

    public void setLeftButton(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightButton(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setLeftEnabled(boolean enabled) {
        left.setEnabled(enabled);
    }

    public void setRightEnabled(boolean enabled) {
        right.setEnabled(enabled);
    }
}
