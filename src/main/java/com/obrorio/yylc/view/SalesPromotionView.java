/*
 * Draws a diagonal ribbon with a short label. onDraw rotates the canvas 45 degrees around the
 * centre, fills a band from a quarter to half the height using one shared Paint, and then drawText
 * recolours that Paint and centres the text in the band. Each setter stores its value and calls
 * invalidate so the next draw picks it up.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SalesPromotionView extends View {
	private int width;
	private int height;
	private Paint textPaint = new Paint();
	private Path rotatedPath = new Path();
	private int textColor = Color.WHITE;
	private int backgroundColor = Color.RED;
	private float textSize = 10F;
	private String text = "";

	public SalesPromotionView(Context context) {
		super(context);
		initPaint();
	}

	public SalesPromotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		this.textPaint.setAntiAlias(true);
		this.textPaint.setFakeBoldText(true);
	}

	private void drawText(Canvas canvas) {
		final int quarterHeight = this.height / 4;
		this.textPaint.setColor(this.textColor);
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		this.textPaint.setTextSize(this.textSize);
		Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
		float baseline = fontMetrics.bottom - fontMetrics.top;
		// With height 80 (quarter 20) and font top -9, bottom 3: the font height is 12, this line
		// gives 20 - 4 = 16, subtracting bottom gives 13, and adding the quarter gives baseline 33
		// inside the band from 20 to 40.
		baseline = quarterHeight - (quarterHeight - baseline) / 2.0F;
		baseline = baseline - fontMetrics.bottom;
		baseline = quarterHeight + baseline;
		canvas.drawText(this.text, 2 + this.width / 2, baseline - 2.0F, this.textPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.width = getWidth();
		this.height = getHeight();
		canvas.rotate(45.0F, this.width / 2, this.height / 2);
		this.textPaint.setColor(this.backgroundColor);
		// The band runs from -width to 2*width so that after rotation it still reaches past both
		// edges of the view.
		canvas.drawRect(-this.width, this.height / 4, 2 * this.width, this.height / 2, this.textPaint);
		drawText(canvas);
	}

	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		invalidate();
	}

	public void setText(String newText) {
		// Text of four or more characters becomes its first three plus ".", for example "ABCD"
		// becomes "ABC."; a null argument throws NullPointerException.
		if (newText.length() >= 4)
			newText = newText.substring(0, 3) + ".";
		this.text = newText;
		invalidate();
	}

	public void setTextColor(int color) {
		this.textColor = color;
		invalidate();
	}

	public void setTextSize(float size) {
		this.textSize = size;
		invalidate();
	}
}
