/*
 * Keeps the size last requested through setTextSize as a ceiling and, after each layout and text
 * change, steps the drawn size down from it one pixel at a time until the text fits the width
 * inside the padding.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** Single-line TextView that shrinks its text size until the text fits its width. */
public class SizeAdjustingTextView extends TextView {
	private static final float MIN_SIZE_PX = 8;
	/**
	 * In pixels; it is still 0 while the super constructor runs, so fit() skips any call made from
	 * there.
	 */
	private float maxSize;

	public SizeAdjustingTextView(Context context) {
		this(context, null);
	}

	public SizeAdjustingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxSize = getTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fit();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fit();
	}

	/**
	 * Example: maxSize 40 px, inner width 200 px, text 250 px wide at 40: the loop tries 39, 38,
	 * ... until it fits, stopping at 8 px even if it still overflows.
	 */
	private void fit() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (width <= 0 || maxSize == 0) {
			return;
		}
		float size = maxSize;
		String text = getText().toString();
		getPaint().setTextSize(size);
		while (size > MIN_SIZE_PX && getPaint().measureText(text) > width) {
			size -= 1;
			getPaint().setTextSize(size);
		}
		// Calls super, not the override, so the shrunk size never becomes maxSize and shorter text
		// can grow back.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
