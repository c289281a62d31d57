/*
 * Draws a circular progress indicator as three stroked circles: an inner ring, an outer rim, and a
 * bar arc whose sweep is the progress fraction times 360 degrees. The colors, stroke widths and
 * starting progress come from styled XML attributes when they are present and from the field
 * defaults otherwise. init bakes these values into three Paint objects once. onDraw recomputes
 * both ring rectangles from the padding and the view's smaller side on every frame, so
 * setProgressPercent and setBarCircleVisible take effect through invalidate.
 */
package com.zennevo.appkit.views.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennevo.kitlib.R;

public class CircleProgressView extends View {

	//蓝色 barColor
	private Paint barPaint;
	//红色 rimColor
	private Paint rimPaint;
	//黄色 innerColor
	private Paint innerPaint;

	private int rimColor = Color.RED;
	private int rimWidth = 10;
	private int barColor = 0xff0000ff;
	private int barWidth = 10;
	private int innerColor = Color.YELLOW;
	private int innerWidth = 10;
	private RectF outerRect = new RectF();
	private RectF innerRect = new RectF();

	/**
	 * This is the fraction of a full turn, meant to lie between 0 and 1, and nothing clamps it.
	 * For example, 0.25 draws a quarter arc.
	 */
	private float progress = 0;	//0~1


	public CircleProgressView(Context context) {
		super(context);
		init(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					R.styleable.CircleProgressView);

			// Each attribute is read only as a resource reference. An inline literal value yields
			// -1, so the default field value stays. Widths go through getDimensionPixelOffset,
			// which truncates to whole pixels.
			int rimColorId = attributes.getResourceId(R.styleable.CircleProgressView_jRimColor, -1);
			if (rimColorId != -1) {
				rimColor = getResources().getColor(rimColorId);
			}
			int rimWidthId = attributes.getResourceId(R.styleable.CircleProgressView_jRimWidth, -1);
			if (rimWidthId != -1) {
				rimWidth = getResources().getDimensionPixelOffset(rimWidthId);
			}
			int barColorId = attributes.getResourceId(R.styleable.CircleProgressView_jBarColor, -1);
			if (barColorId != -1) {
				barColor = getResources().getColor(barColorId);
			}
			int barWidthId = attributes.getResourceId(R.styleable.CircleProgressView_jBarWidth, -1);
			if (barWidthId != -1) {
				barWidth = getResources().getDimensionPixelOffset(barWidthId);
			}
			int innerColorId = attributes.getResourceId(R.styleable.CircleProgressView_jInnerColor, -1);
			if (innerColorId != -1) {
				innerColor = getResources().getColor(innerColorId);
			}
			int innerWidthId = attributes.getResourceId(R.styleable.CircleProgressView_jInnerWidth, -1);
			if (innerWidthId != -1) {
				innerWidth = getResources().getDimensionPixelOffset(innerWidthId);
			}

			progress = attributes.getFloat(R.styleable.CircleProgressView_jProgress, 0);

			// Recycling returns the TypedArray to the pool; every value needed has already been
			// copied into fields.
			attributes.recycle();
		}



		// The paints are built after the attributes are read, so they capture the final colors and
		// widths.
		rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
		rimPaint.setColor(rimColor);

		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(barColor);

		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerPaint.setStyle(Paint.Style.STROKE);
		innerPaint.setStrokeWidth(innerWidth);
		innerPaint.setColor(innerColor);
	}

	/**
	 * Using the smaller side keeps both rectangles square in a non-square view, with the circle
	 * anchored at the top-left corner.
	 */
	private int getMinWidth(){
		return getWidth() < getHeight() ? getWidth() : getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawARGB(0, 0, 0, 0);

		// The stroke is centered on the oval path, so insetting by half the bar width keeps it
		// inside the padding. For example, a 100x100 view with no padding and a bar width of 10
		// gives an outer oval from 5 to 95.
		outerRect.left = getPaddingLeft() + barWidth/2f;
		outerRect.right = getMinWidth() - getPaddingRight() - barWidth/2f;
		outerRect.top = getPaddingTop() + barWidth/2f;
		outerRect.bottom = getMinWidth() - getPaddingBottom() - barWidth/2f;

		// The inner ring sits innerWidth inside the outer oval on every side. With innerWidth 10,
		// the example above gives an inner oval from 15 to 85.
		innerRect.left = outerRect.left + innerWidth;
		innerRect.right = outerRect.right - innerWidth;
		innerRect.top = outerRect.top + innerWidth;
		innerRect.bottom = outerRect.bottom - innerWidth;

		if (innerWidth > 0) {
			canvas.drawArc(innerRect, 0, 360, false, innerPaint);
		}

		// The rim is drawn before the bar on the same rectangle, so the bar arc paints over the
		// rim where they overlap.
		if (rimWidth > 0) {
			canvas.drawArc(outerRect, 0, 360, false, rimPaint);
		}

		if (barWidth > 0) {
			// Angles run clockwise from three o'clock, so 270 starts the arc at twelve o'clock.
			// Progress 0.5 sweeps 180 degrees, ending at six o'clock.
			canvas.drawArc(outerRect, 270, 360*progress, false, barPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The bar is hidden by making its paint transparent instead of skipping the draw, so progress
	 * is kept and passing true restores barColor.
	 */
	public void setBarCircleVisible(boolean visible) {
		if (visible) {
			barPaint.setColor(barColor);
		} else {
			barPaint.setColor(Color.TRANSPARENT);
		}
		invalidate();
	}

	/**
	 * The fraction is stored as given and the view redraws. Callers pass 0.75 for three quarters,
	 * not 75.
	 */
	public void setProgressPercent(float percent) {
		this.progress = percent;
		invalidate();
	}
}
