/*
 * Renders a bubble bitmap of left-aligned text lines and places it to the left or right of a point
 * (x, y). renderBubble first copies the non-empty strings and their sizes into the texts and
 * textSizes lists, which every later step reads. Unless the caller passes a bitmap, it sizes a new
 * one from MultiLineBubbleOptions. It then picks a side, writes a vertically clamped top into
 * rectOut and draws a rounded body with the lines. The paints keep the color and fill style set in
 * the constructor; only the text size changes per line.
 */
package com.mellator.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.TextUtils;

import com.mellator.utils.DisplayUtils;
import com.mellator.utils.PaintUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiLineBubbleRenderer {

    protected Canvas canvas;

    protected MultiLineBubbleOptions options;

    protected Paint textPaint;
    protected Paint fillPaint;
    protected Bitmap bitmap;
    protected RectF rect;

    /**
     * Holds the filtered lines for the current call; both lists are cleared and refilled at the
     * start of each renderBubble, with sizes kept at matching indices.
     */
    List<String> texts = new ArrayList<>();
    List<Integer> textSizes = new ArrayList<>();

    public MultiLineBubbleRenderer(MultiLineBubbleOptions options){
        this.options=options;
        rect = new RectF();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(this.options.textSize);
        textPaint.setColor(this.options.textColor);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(this.options.backgroundColor);
    }


    /**
     * Measures each line with its own size and returns the widest, truncated to int; an empty list
     * gives 0.
     */
    private int measureMaxWidth(List<String> l ,List<Integer> textSizes){
        int maxWidth = 0;
        for (int i = 0; i < l.size(); i++) {
            textPaint.setTextSize(textSizes.get(i));
            int currentWidth = (int) textPaint.measureText(l.get(i));
            if (textPaint.measureText(l.get(i)) > maxWidth) {
                maxWidth = currentWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Writes only rectOut.left and rectOut.top. textSizesIn needs an entry at every index of
     * strings, and null or empty strings are dropped together with their sizes.
     */
    public Bitmap renderBubble(Bitmap bitmapIn, String[] strings,int[] textSizesIn,float x,float y,RectF rectIn, RectF rectOut){
        texts.clear();
        textSizes.clear();
        for (int i=0;i<strings.length;i++) {
            String s = strings[i];
            if (TextUtils.isEmpty(s)) continue;
            texts.add(strings[i]);
            textSizes.add(textSizesIn[i]);
        }
        
        // bitmapWidth 存放高度，bitmapHeight 存放宽度
        int bitmapWidth =0,bitmapHeight =0;
        boolean onTop = false ;
        // A supplied bitmap is used as is, whatever the text needs, and its dimensions drive the
        // placement.
        if (null != bitmapIn) {
            bitmapWidth = bitmapIn.getHeight();
            bitmapHeight = bitmapIn.getWidth();
            bitmap = bitmapIn;
        } else {
            // 完成位图文字
            float width = 0;
            for (int i = 0; i < texts.size(); i++) {
                textPaint.setTextSize(textSizes.get(i));
                width += PaintUtils.getTextHeight(textPaint);
            }
            // Vertical extent: summed line heights, spacing between the kept lines, padding top
            // and bottom, and an arrow band; e.g. two 10 px lines, spacing 0, padding 6 and arrow
            // 15 give 20 + 0 + 12 + 15 = 47.
            bitmapWidth = (int) (width + options.lineSpacing*(texts.size()-1) + options.paddingVertical*2+options.arrowHeight);
            bitmapHeight = measureMaxWidth(texts,textSizes)+options.paddingHorizontal*2;
            // createBitmap takes width then height, so bitmapHeight, which holds the width, goes
            // first.
            bitmap = Bitmap.createBitmap(bitmapHeight, bitmapWidth, Bitmap.Config.ARGB_8888);
        }
        // 左右放的位置
        float rectInLeft = rectIn.left - options.margin;
        float rectInRight = rectIn.right+options.margin;
        float rectInTop = rectIn.top;
        float rectInBottom = rectIn.bottom;
        // 左边放得下则放在点击位置左边，否则放到右边



        if (x - bitmapHeight - options.arrowGap >= rectInLeft) {
            rectOut.left = x - bitmapHeight - options.arrowGap;
            onTop = true;
        } else {
            rectOut.left = x + options.arrowGap;
            onTop = false;
        }

        // Vertical centering on y is checked against rectIn's top and bottom without margin; an
        // overflowing bubble is pinned to the top first, or else to the bottom.
        if (y - (bitmapWidth / 2) >= rectInTop && y + (bitmapWidth / 2) <= rectInBottom) {
            rectOut.top = y - (bitmapWidth / 2);
        } else {
            // 超过两边的时候，固定到两边放
            if (y - (bitmapWidth / 2) < rectInTop) {
                rectOut.top = rectInTop;
            } else {
                rectOut.top = rectInBottom - bitmapWidth;
            }
        }

        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // An arrowHeight band is left unfilled at the bottom when the bubble is left of the point
        // and at the top when it is right of it; nothing is drawn into it.
        if (onTop) {
            rect.set(0, 0, bitmapHeight, bitmapWidth - options.arrowHeight);
        } else {
            rect.set(0, options.arrowHeight, bitmapHeight, bitmapWidth);
        }
        canvas.drawRoundRect(rect, options.cornerRadius, options.cornerRadius, fillPaint);

        // Text starts below the padding, and also below that band when the bubble is right of the
        // point.
        float lastLength = onTop ? options.paddingVertical : options.arrowHeight+options.paddingVertical;
        for (int i = 0; i < texts.size(); i++) {
            if (i != 0) {
                textPaint.setTextSize(textSizes.get(i - 1));
                lastLength += PaintUtils.getTextHeight(textPaint)+options.lineSpacing;
            }
            textPaint.setTextSize(textSizes.get(i));
            // Lines start paddingHorizontal from the left edge rather than centered, and each top
            // advances by the previous line's height plus the spacing.
            PaintUtils.drawText(texts.get(i), canvas, options.paddingHorizontal, lastLength,lastLength + PaintUtils.getTextHeight(textPaint), textPaint);
        }

        return bitmap;
    }

    /**
     * Pixel sizes converted from dp, with the same defaults as BubbleOptions. textColor and
     * backgroundColor are copied into the paints only by the renderer's constructor, while the
     * sizes are read on every render.
     */
    public static class MultiLineBubbleOptions{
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
        public MultiLineBubbleOptions(Context context){
            this.textSize=DisplayUtils.dp2px(context,7);
            this.textColor= Color.WHITE;
            this.lineSpacing=DisplayUtils.dp2px(context,0);
            this.backgroundColor=Color.parseColor("#ff6600");
            this.cornerRadius=DisplayUtils.dp2px(context,2);
            this.paddingHorizontal=DisplayUtils.dp2px(context,6);
            this.paddingVertical=DisplayUtils.dp2px(context,3);
            this.arrowGap=DisplayUtils.dp2px(context,10);
            this.arrowWidth=DisplayUtils.dp2px(context,6);
            this.arrowHeight=(int) (this.arrowWidth*1.3);
            this.margin= DisplayUtils.dp2px(context,10);
        }
    }

}
