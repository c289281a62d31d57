/*
 * Builds its children in code: a centred row holding the grey label and the right label, stacked
 * above the larger, darker value text. Callers fill rightLabel directly and the value through
 * setValue.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One figure block of the treasure page: its label (android:text in the layout) with a small
 * right label beside it, and the figure under them.
 */
public class TreasureMainBlockView extends LinearLayout {
	public final TextView labelView;
	public final TextView rightLabel;
	public final TextView valueView;

	public TreasureMainBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		labelView = new TextView(context);
		labelView.setTextColor(0xFF999999);
		// Reads only android:text from the layout attributes; without it the label stays empty.
		// The TypedArray must not be read after recycle().
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		labelView.setText(a.getText(0));
		a.recycle();
		rightLabel = new TextView(context);
		rightLabel.setTextColor(0xFF999999);
		// No unit conversion: this padding is raw pixels, while the one-argument setTextSize below
		// is in sp.
		rightLabel.setPadding(8, 0, 0, 0);
		top.addView(labelView);
		top.addView(rightLabel);
		valueView = new TextView(context);
		valueView.setTextColor(0xFF333333);
		valueView.setTextSize(18);
		addView(top);
		addView(valueView);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}
}
