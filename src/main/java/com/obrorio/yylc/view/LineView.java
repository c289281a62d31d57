/*
 * A plain View with a fixed light gray background, used as a divider; its size comes from its
 * layout parameters.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {
	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LineView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Opaque ARGB colour, so nothing behind the line shows through.
		setBackgroundColor(0xFFDFDFDF);
	}
}
