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
		// Despite the name, this is a quarter of the height, and halfW is the full width.
		final int halfH = this.height / 4;
		final int halfW = this.width;
		Paint localPaint = this.textPaint;
		localPaint.setColor(this.textColor);
		localPaint.setTextAlign(Paint.Align.CENTER);
		localPaint.setTextSize(this.textSize);
		Paint.FontMetrics fontMetrics = localPaint.getFontMetrics();
		float f = fontMetrics.bottom - fontMetrics.top;
		// Centres the font's full line height within the quarter height, then shifts down by the
		// same quarter height to get the baseline.
		f = halfH - (halfH - f) / 2.0F;
		f = f - fontMetrics.bottom;
		f = halfH + f;
		canvas.drawText(this.text, 2 + halfW / 2, f - 2.0F, localPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.width = getWidth();
		this.height = getHeight();
		// Rotating 45 degrees about the centre draws the text along a diagonal, as on a corner
		// ribbon.
		canvas.rotate(45.0F, this.width / 2, this.height / 2);
		this.textPaint.setColor(this.backgroundColor);
		canvas.drawRect(-this.width, this.height / 4, 2 * this.width, this.height / 2, this.textPaint);
		drawText(canvas);
	}

	@Override
	public void setBackgroundColor(int paramInt) {
		this.backgroundColor = paramInt;
		invalidate();
	}

	public void setText(String paramString) {
		// Text of four or more characters is cut to three plus a dot, so "ABCDE" becomes "ABC."; a
		// null argument throws.
		if (paramString.length() >= 4)
			paramString = paramString.substring(0, 3) + ".";
		this.text = paramString;
		invalidate();
	}

	public void setTextColor(int paramInt) {
		this.textColor = paramInt;
		invalidate();
	}

	public void setTextSize(float paramFloat) {
		this.textSize = paramFloat;
		invalidate();
	}
}
