/*
 * Draws the image first. When the count set by setNumber is positive, it then draws a filled
 * circle in the top-right corner with the count centred in white 9dp text.
 */
package com.syvilor.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A message icon with a red badge holding the unread count (none at 0, "99+" above 99). */
public class MessageBubbleView extends ImageView {

    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;

    public MessageBubbleView(Context context) {
        this(context, null);
    }

    public MessageBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(0xFFE64340);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(9 * getResources().getDisplayMetrics().density);
    }

    public void setNumber(int number) {
        this.number = number;
        // Invalidates, so the badge is redrawn with the new count.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number <= 0) {
            return;
        }
        float r = 7 * getResources().getDisplayMetrics().density;
        // The circle touches the top and right edges, with its centre r in from each.
        float cx = getWidth() - r, cy = r;
        canvas.drawCircle(cx, cy, r, badge);
        String label = number > 99 ? "99+" : String.valueOf(number);
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down to
        // centre the glyphs: ascent -8 with descent 2 gives a baseline at cy + 3.
        canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
