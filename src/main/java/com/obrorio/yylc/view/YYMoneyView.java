/*
 * Lays a RollingText amount and a smaller unit TextView side by side, aligned on their bottoms.
 * setMoney parses the string, then either hands the number to RollingText.setValue or shows it
 * through the DecimalFormat; setFormat keeps both paths on the same format.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/** An amount in large digits (counting up when animated) followed by its unit. */
public class YYMoneyView extends LinearLayout {
	private final RollingText textView;
	private final TextView unitView;
	private DecimalFormat format = new DecimalFormat("0.00");

	public YYMoneyView(Context context) {
		this(context, null);
	}

	public YYMoneyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.BOTTOM);
		textView = new RollingText(context);
		textView.setTextSize(32);
		unitView = new TextView(context);
		unitView.setTextSize(14);
		addView(textView);
		addView(unitView);
	}

	public TextView getTextView() {
		return textView;
	}

	public void setFormat(DecimalFormat format) {
		this.format = format;
		textView.setDecimalFormat(format);
	}

	public void setMoneyText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
		unitView.setTextColor(color);
	}

	/** A value that is not a number is shown as it is. */
	public void setMoney(boolean animate, String money, String unit) {
		// The unit is set before parsing, so it changes even when the amount falls back to raw
		// text.
		unitView.setText(unit);
		double value;
		try {
			// Commas are stripped first: "1,234.5" parses to 1234.5 and, without animation, shows
			// as "1234.50" with the default "0.00" format.
			value = Double.parseDouble(money.replace(",", ""));
		} catch (RuntimeException e) {
			textView.setText(money);
			return;
		}
		if (animate) {
			textView.setValue(value);
		} else {
			textView.setText(format.format(value));
		}
	}
}
