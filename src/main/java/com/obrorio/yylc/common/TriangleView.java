/*
 * A view that fills a right triangle with its right angle at the bottom-right corner, using a
 * color from XML attribute 0 or a default color.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obrorio.yylc.R;

/**
 * @desc 绘制直角在右下角的三角形
 */
public class TriangleView extends View {
    private int fillColor;
    private String defaultColor = "#FE4701";
    private Paint paint;

    public TriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // The default is set first, so a view built in code with no attributes still has a color.
        this.fillColor = Color.parseColor(defaultColor);
        if (attributeSet != null){
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.TriangleView);
            // Attribute 0 may be a color resource or a direct color value; the resource is tried
            // first, then the value, with the default as fallback.
            int bggeolor = a.getResourceId(0, -1);
            if (bggeolor != -1)
                this.fillColor = context.getResources().getColor(bggeolor);
            else
                this.fillColor = a.getColor(0,Color.parseColor(defaultColor));
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
    }

    /**
     * Reused and reset on every draw instead of being allocated in onDraw.
     */
    private Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = this.getWidth();
        int h = this.getHeight();

        path.reset();
        // Points run bottom-left, top-right, bottom-right: a 100 by 50 view gives (0,50), (100,0)
        // and (100,50), so the right angle sits at (w, h).
        path.moveTo(0, h);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();

        canvas.drawPath(path, paint);
    }
}
