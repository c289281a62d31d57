/*
 * A single-line text view that shrinks its font until the text fits the width left after padding
 * and the left and right compound drawables. Each onDraw measures the text at the current size
 * with a copy of the view's paint, steps the size down one pixel at a time, and stores the result
 * through setTextSize, so later draws start from the reduced size and it does not grow back.
 */
package com.syvilor.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class SingleLineZoomTextView extends AppCompatTextView {

    /**
     * Scratch copy of the view's paint, replaced on each adjustment so measuring does not change
     * the paint used for drawing.
     */
    private Paint paint;

    public SingleLineZoomTextView(Context context) {
        super(context);
        initSingleLine();
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSingleLine();
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSingleLine();
    }

    private void initSingleLine() {
        setSingleLine();
    }

    private void adjustTextSize(String text, int textViewWidth) {
        if (textViewWidth > 0) {
            float textSize = getTextSize();
            float width;

            paint = new Paint();
            paint.set(getPaint());

            Drawable[] drawables = getCompoundDrawables();

            int drawablesWidth = 0;
            // Only the left and right compound drawables (indexes 0 and 2) take horizontal space
            // on the line.
            for (Drawable drawable : new Drawable[]{drawables[0], drawables[2]}) {
                if (drawable != null) {
                    drawablesWidth += drawable.getBounds().width();
                }
            }

            int showWidth = textViewWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawablesWidth;
            width = measureTextWidth(textSize, text);

            // Shrink the text one pixel at a time until it fits on the line
            while (width > showWidth && textSize > 1) {
                paint.setTextSize(--textSize);
                width = measureTextWidth(textSize, text);
            }

            // The size is applied even when unchanged; the loop stops at 1 px even if the text
            // still does not fit.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private float measureTextWidth(float textSize, String text) {
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This frame is drawn at the old size; the adjusted size applies from the next draw.
        super.onDraw(canvas);
        CharSequence text = getText();
        adjustTextSize(text.toString(), getWidth());
    }
}
