package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** One figure block of the treasure page; its label is the text given in the layout, setValue puts the figure under it. */
public class TreasureMainBlockView extends TextView {
	private final CharSequence label;

	public TreasureMainBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = getText();
		setGravity(Gravity.CENTER);
	}

	public void setValue(String value) {
		setText(label + "\n" + value);
	}
}
