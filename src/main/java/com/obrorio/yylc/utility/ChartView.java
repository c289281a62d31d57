/*
 * Draws one short white label rotated 46 degrees, such as a corner badge. setText stores the
 * label, shortening it if needed, and requests a redraw. onDraw then recomputes density and size
 * and calls drawRotatedText, which rotates the canvas, draws the label and rotates it back.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ChartView extends View {

    private Context context;
    private String text;
    private float density;
    private int viewWidth;
    private int viewHeight;
    private Paint paint = new Paint();

    /**
     * Rounds to the nearest pixel. For example, 8 dp at density 2 gives 16.5, which truncates to
     * 16.
     */
    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Rotates around (x, y) and undoes the rotation afterwards, so later drawing is unaffected.
     * Labels of two characters are centred across the view width. Longer labels use the width
     * times √2, the length of the diagonal, and three-character labels shift 2 dp left.
     */
    void drawRotatedText(Canvas canvas, String text, float x, float y,  Paint paint, float angle) {
        if (angle != 0.0f) {
            canvas.rotate(angle, x, y);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float width = paint.measureText(text);
        float fontX;
        if (text.length() == 2) {
            fontX = (viewWidth - width) / 2;
        } else if (text.length() == 3) {
            fontX = (float) ((Math.sqrt(2) * viewWidth - width) / 2) - dpToPx(2);
        } else {
            fontX = (float) ((Math.sqrt(2) * viewWidth - width) / 2);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // The baseline is chosen so the label's full font height sits centred within the upper
        // half of the view.
        float distance = (viewHeight / 2 - fontHeight) / 2;
        canvas.drawText(text, x + fontX, y + viewHeight / 2 - distance - fm.bottom, paint);
        if (angle != 0.0f)
            canvas.rotate(-angle, x, y);
    }

    public ChartView(Context context) {
        super(context);
        this.context = context;
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Density and size are read on every draw, so dpToPx and the layout math always use
        // current values.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(dpToPx(8));
        if (!TextUtils.isEmpty(text)) {
            // The rotation pivot is at 7/12 of the width along the top edge.
            drawRotatedText(canvas, text, viewWidth * 7/12, 0, paint, 46.0f);
        }
    }

    /**
     * The text must not be null. Anything over four characters keeps its first three characters
     * plus "...", so "ABCDEF" becomes "ABC...".
     */
    public void setText(String text) {
        this.text = text;
        if (text.length() > 4) {
            this.text = text.substring(0, 3) + "...";
        }
        invalidate();
    }

}
