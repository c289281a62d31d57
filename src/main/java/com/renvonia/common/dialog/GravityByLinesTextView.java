/*
 * A TextView that picks its gravity once, at first draw, unless gravity was already set: centered
 * when the text fits on one line, left-aligned otherwise.
 */
package com.renvonia.common.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class GravityByLinesTextView extends TextView {
    // No initializer, so a value set by setGravity during the super constructor is kept.
    private boolean gravityApplied;

    private boolean autoGravity = true;

    public GravityByLinesTextView(Context context) {
        super(context);
    }

    public GravityByLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        autoGravity = false;
        // Once this is set, onDraw never makes the automatic choice, including when gravity came
        // from the super constructor.
        gravityApplied = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (autoGravity && !gravityApplied) {
            // The line count is known only after layout, which is why the choice waits for the
            // first draw.
            int lines = getLineCount();
            if (lines == 1) setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            else setGravity(Gravity.LEFT);
            gravityApplied = true;
        }
        super.onDraw(canvas);
    }
}
