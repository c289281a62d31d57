/*
 * Draws two centred lines of text: a title at titleMinSize and, below it, the subtitle at
 * titleCurrentSize. onMeasure records titleHeight from font metrics, and onDraw reuses it to place
 * the title, so drawing depends on a prior measure pass. Sizes and colours come from XML
 * attributes, and the setters request a new layout because a text change alters the measured size.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.obrorio.yylc.R;

public class AutoScaleTitleView extends View {
	
	private Paint paint = new Paint();
	private float titleMinSize;
	private float titleMaxSize;
	
	float subTitleMinSize;
	private float subTitleMaxSize;
	private String title;
	private String subTitle;
	private int titleColor;
	private int subTitleColor;
	boolean scaled = false;
	OnTitleScaleListener scaleListener = null;
	Handler handler = new ScaleHandler(this);
	
	private float titleHeight;
	float titleCurrentSize;
	float subTitleCurrentSize;
	float subTitleHeight;

	/**
	 * Ascent is negative, so with ascent -16 and descent 4 the line is 20 px tall.
	 */
	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}
	
	/**
	 * Distance from the line's top to its baseline; with leading 0 and ascent -16 that is 16.
	 */
	public static float getBaselineOffset(Paint paint){
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.leading - fm.ascent;
	}

	public AutoScaleTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.AutoScaleTitleView);
		// When an attribute is absent, the default is used as a pixel value, since getDimension
		// returns it unconverted.
		titleMinSize = a.getDimension(R.styleable.AutoScaleTitleView_min_size,17 );
		subTitleMinSize = a.getDimension(R.styleable.AutoScaleTitleView_sub_min_size,12 );
		
		titleMaxSize = a.getDimension(R.styleable.AutoScaleTitleView_max_size,60);
		title = a.getString(R.styleable.AutoScaleTitleView_title);
		subTitle = a.getString(R.styleable.AutoScaleTitleView_sub_title);
		titleColor = a.getColor(R.styleable.AutoScaleTitleView_title_color, Color.BLACK);
		subTitleColor = a.getColor(R.styleable.AutoScaleTitleView_sub_title_color, Color.BLACK);
		subTitleMaxSize = a.getDimension(R.styleable.AutoScaleTitleView_sub_max_size,20);
		a.recycle();
		
		titleCurrentSize = titleMaxSize;
		subTitleCurrentSize = subTitleMaxSize;
		
		paint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//画上面小字体
		paint.setTextSize(titleMinSize);
		paint.setColor(titleColor);
		float textWidth = paint.measureText(title);
		
		float textX = (getMeasuredWidth() - textWidth) / 2f;
		// titleHeight was measured at this same size, so the first term is 0 and the baseline sits
		// at the metric offset from the top.
		float textY = (titleHeight - getTextHeight(paint))/2f + getBaselineOffset(paint);
		canvas.drawText(title, textX, textY, paint);
		
		//画下面大字体
		float middle = getMeasuredHeight();
		paint.setTextSize(titleCurrentSize);
		paint.setColor(subTitleColor);
		// Centres the second line in the whole measured height, then pushes it down by
		// space_or_margin.
		textY = (middle - getTextHeight(paint))/2f + getBaselineOffset(paint)+ getResources().getDimensionPixelOffset(R.dimen.space_or_margin);
		textWidth = paint.measureText(subTitle);
		textX = (getMeasuredWidth() - textWidth) / 2f;
		canvas.drawText(subTitle, textX, textY, paint);
	}
	
	public void setTitle(String title){
		this.title = title;
		requestLayout();
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(titleMinSize);
		float titleWidth = paint.measureText(title);
		titleHeight = getTextHeight(paint);
		
		paint.setTextSize(titleCurrentSize);
		float subTitleHeight = getTextHeight(paint);
		float subTitleWidth = paint.measureText(subTitle);
		
		
		float baseWidth = Math.max(titleWidth, subTitleWidth);
		// Height sums the title line height, subTitleCurrentSize taken as a pixel amount, and the
		// height of a line at titleCurrentSize.
		float baseHeight = titleHeight+subTitleCurrentSize+subTitleHeight;
		
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		
		// EXACTLY and UNSPECIFIED take the spec's width as is; AT_MOST keeps the wider text width
		// without clamping it to the limit.
		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED) {
			 baseWidth = width;
		}
		setMeasuredDimension((int) baseWidth, (int) baseHeight);
		
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		requestLayout();
		invalidate();
	}

	public void setOnTitleScaleListener(OnTitleScaleListener listener){
		
		this.scaleListener  = listener;
	}
	
}
