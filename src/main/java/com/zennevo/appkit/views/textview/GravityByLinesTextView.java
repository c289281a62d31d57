/*
 * Chooses the text's alignment from its line count on the first draw, when layout has already
 * worked out the lines: a single line is centered and more lines align left.
 */
package com.zennevo.appkit.views.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class GravityByLinesTextView extends TextView {

	/**
	 * This is set after the first decision, so later draws, including the one setGravity triggers,
	 * do not decide again. Text changed afterwards keeps the first alignment.
	 */
	private boolean gravityApplied = false;
	
	public GravityByLinesTextView(Context context) {
		super(context);
		this.init(context);
	}

	public GravityByLinesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public GravityByLinesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 仅在首次绘制时按行数设置一次对齐方式
		if (!gravityApplied) {
			if (this.getLineCount() == 1) {
				setGravity(Gravity.CENTER);
			} else {
				setGravity(Gravity.LEFT);
			}
			gravityApplied = true;
		}
		super.onDraw(canvas);
	}

}
