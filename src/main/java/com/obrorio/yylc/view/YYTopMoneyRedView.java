/*
 * Lets the grey constructor build and colour everything, then overwrites the background with red
 * and the title and amount with white.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** YYTopMoneyGrayView in white on the theme red. */
public class YYTopMoneyRedView extends YYTopMoneyGrayView {
	public YYTopMoneyRedView(Context context) {
		this(context, null);
	}

	public YYTopMoneyRedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootLayout.setBackgroundColor(Color.rgb(0xe8, 0x4b, 0x3a));
		titleView.setTextColor(Color.WHITE);
		moneyView.setTextColor(Color.WHITE);
	}
}
