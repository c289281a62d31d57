/*
 * Renders a speech-bubble bitmap holding one or more text lines, each with its own text size, and
 * works out where to place it around a point (x, y). renderBubble measures the lines with the
 * shared textPaint and sizes the bubble from BubbleOptions. It reuses the caller's bitmap when it
 * is big enough, chooses above or below the point, and writes a horizontally clamped left edge
 * into rectOut. It then draws the rounded body, an arrow toward x and the centered lines. The
 * paints, path, rect, canvas and bitmap are instance fields that every call overwrites.
 */
package com.mellator.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.mellator.utils.DisplayUtils;
import com.mellator.utils.PaintUtils;

public class BubbleRenderer {

    /**
     * Recreated on each renderBubble call around whichever bitmap is being drawn.
     */
    protected Canvas canvas;


    protected BubbleOptions options;

    /**
     * Its text size is reset per line before each measure or draw, so after a call it holds the
     * last line's size.
     */
    protected Paint textPaint;
    protected Paint fillPaint;
    /**
     * The bitmap last returned: either the caller's bitmapIn or a fresh ARGB_8888 one.
     */
    protected Bitmap bitmap;
    protected RectF rect;
    protected Path path;

    public BubbleRenderer(BubbleOptions options){
        this.options=options;
        rect = new RectF();
        path = new Path();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public BubbleOptions getOptions(){
        return  options;
    }

    /**
     * Sets textPaint to each line's own size before measuring, and returns the widest line in
     * pixels, truncated to int; an empty array gives 0.
     */
    private int measureMaxWidth(String[] strings,int[] textSizes){
        int maxWidth = 0;
        for (int i = 0; i < strings.length; i++) {
            textPaint.setTextSize(textSizes[i]);
            int currentWidth = (int) textPaint.measureText(strings[i]);
            if (textPaint.measureText(strings[i]) > maxWidth) {
                maxWidth = currentWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Writes only rectOut.top and rectOut.left. rectIn bounds the placement, widened horizontally
     * by options.margin on both sides, and textSizes must pair with strings index for index.
     */
    public Bitmap renderBubble(Bitmap bitmapIn, String[] strings,int[] textSizes,float x,float y,RectF rectIn, RectF rectOut){
        if (strings.length!= textSizes.length){
            throw new RuntimeException("texts.length == textsSize.length");
        }
        textPaint.setTextSize(options.textSize);
        textPaint.setColor(options.textColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(options.backgroundColor);

        int bitmapWidth =0,bitmapHeight =0;
        if (null != bitmapIn) {
            bitmapWidth = bitmapIn.getWidth();
            bitmapHeight = bitmapIn.getHeight();
        }
        // 完成位图文字
        float width = 0;
        for (int i = 0; i < strings.length; i++) {
            textPaint.setTextSize(textSizes[i]);
            width += PaintUtils.getTextHeight(textPaint);
        }
        // Sums the line heights, the spacing between lines, padding above and below, and the arrow
        // strip; e.g. lines of 10 and 12 px, spacing 0, padding 6 and arrow 15 give 22 + 0 + 12 +
        // 15 = 49.
        int height = (int) (width + options.lineSpacing * (strings.length - 1)+options.paddingVertical*2 + options.arrowHeight);
        int maxWidth = measureMaxWidth(strings,textSizes)+options.paddingHorizontal*2;


        // The caller's bitmap is reused only when both dimensions fit; the bubble then grows to
        // fill it, so all later layout uses the bitmap's full size.
        if (maxWidth <= bitmapWidth && height <= bitmapHeight) {
            bitmap = bitmapIn;
            height = bitmapHeight;
            maxWidth = bitmapWidth;
        } else {
            bitmap = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);
        }
        // 左右放的位置
        float rectInLeft = rectIn.left-options.margin;
        float rectInRight = rectIn.right+options.margin;
        float rectInTop = rectIn.top;
        boolean onTop;
        // 上方放得下则放在点击位置上方，否则放到下方
        if (y - height - options.arrowGap >= rectInTop) {
            rectOut.top = y - height - options.arrowGap;
            onTop = true;
        } else {
            rectOut.top = y + options.arrowGap;
            onTop = false;
        }

        // Centers on x using integer half-width; e.g. width 101 gives a half of 50. If a side
        // overflows the widened bounds, the bubble is pinned to that side, and the left side wins
        // when both overflow.
        if (x - (maxWidth / 2) >= rectInLeft && x + (maxWidth / 2) <= rectInRight) {
            rectOut.left = x - (maxWidth / 2);
        } else {
            // 超过两边的时候，固定到两边放
            if (x - (maxWidth / 2) < rectInLeft) {
                rectOut.left = rectInLeft;
            } else {
                rectOut.left = rectInRight - maxWidth;
            }
        }
        canvas = new Canvas(bitmap);
        // Clears a reused bitmap so that earlier pixels do not show through the transparent areas.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The arrow strip stays at the bottom when the bubble is above the point and at the top
        // when it is below, so the arrow always faces y.
        if (onTop) {
            rect.set(0, 0, maxWidth, height - options.arrowHeight);
        } else {
            rect.set(0, options.arrowHeight, maxWidth, height);
        }
        canvas.drawRoundRect(rect, options.cornerRadius, options.cornerRadius, fillPaint);
        path.reset();
        float third = x - rectOut.left;//0启始位x坐标，此处仅相对于图片裁剪开始位置位移
        //下三角 小于0x启始坐标，大于右边的时候，进行运算减法
        if (third < options.arrowWidth / 2 + options.cornerRadius) {
            third = options.arrowWidth / 2 + options.cornerRadius;
        } else if (third > maxWidth - options.arrowWidth / 2 - options.cornerRadius) {
            third = maxWidth - options.arrowWidth / 2 - options.cornerRadius;
        }
        if (onTop) {
            path.moveTo(third, height);
            path.lineTo(third - options.arrowWidth/2 , height - options.arrowHeight);
            path.lineTo(third + options.arrowWidth/2, height - options.arrowHeight);
            path.close();
        } else {
            path.moveTo(third, 0);
            path.lineTo(third - options.arrowWidth/2 , options.arrowHeight);
            path.lineTo(third + options.arrowWidth/2, options.arrowHeight);
            path.close();
        }
        canvas.drawPath(path, fillPaint);
        // Text starts below the top padding, and also below the arrow strip when the bubble sits
        // under the point.
        float lastLength = onTop ? options.paddingVertical : options.arrowHeight+options.paddingVertical;
        for (int i = 0; i < strings.length; i++) {
            // A line's top is the previous top plus the previous line's height and the spacing, so
            // the previous size must be set again before measuring.
            if (i != 0) {
                textPaint.setTextSize(textSizes[i - 1]);
                lastLength += PaintUtils.getTextHeight(textPaint)+options.lineSpacing;
            }
            textPaint.setTextSize(textSizes[i]);
            // Each line is centered by its own measured width, and drawText receives the line's
            // top and bottom.
            PaintUtils.drawText(strings[i], canvas, (maxWidth - textPaint.measureText(strings[i])) / 2, lastLength, lastLength + PaintUtils.getTextHeight(textPaint), textPaint);
        }


        return bitmap;
    }



    /**
     * Pixel sizes converted from dp when constructed; the fields are public and read on every
     * renderBubble call, so a change applies to the next render.
     */
    public static class BubbleOptions{
        public int textSize;
        public int textColor;
        public int backgroundColor;
        public int paddingHorizontal;
        public int paddingVertical;
        public int lineSpacing;
        public int cornerRadius;
        public int arrowWidth;
        public int arrowHeight;
        public int margin;
        public int arrowGap;
        public BubbleOptions(Context context){
            this.textSize=DisplayUtils.dp2px(context,7);
            this.textColor=Color.WHITE;
            this.lineSpacing=DisplayUtils.dp2px(context,0);
            this.backgroundColor=Color.parseColor("#ff6600");
            this.cornerRadius=DisplayUtils.dp2px(context,2);
            this.paddingHorizontal=DisplayUtils.dp2px(context,6);
            this.paddingVertical=DisplayUtils.dp2px(context,3);
            this.arrowGap=DisplayUtils.dp2px(context,10);
            this.arrowWidth=DisplayUtils.dp2px(context,6);
            // Arrow height is 1.3 times the arrow width, truncated; e.g. a width of 12 px gives
            // 15.
            this.arrowHeight=(int) (this.arrowWidth*1.3);
            this.margin= DisplayUtils.dp2px(context,10);
        }
    }

}
