/*
 * TextView subclass with only the code and XML constructors; any styling comes from where it is
 * used.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A small hint line under a form. */
public class YYTipView extends TextView {
	public YYTipView(Context context) {
		super(context);
	}

	public YYTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
