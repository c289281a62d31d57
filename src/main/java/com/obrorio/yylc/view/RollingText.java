/*
 * Animates a number that rolls up from zero toward a target value. setValue resets the current
 * value, takes one twentieth of the target as the per-frame step rounded to five decimals, and
 * posts message 1 to RollingTextHandler after 200 ms.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RollingText extends TextView {
	int frameCount = 1;
	double step;
	double value;
	double currentValue;
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	Handler handler = new RollingTextHandler(this);
	private double targetValue;

	public RollingText(Context context) {
		this(context, null, -1);
	}

	public RollingText(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public RollingText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDecimalFormat(DecimalFormat format) {
		decimalFormat = format;
	}

	public void setValue(double newValue) {
		currentValue = 0.0D;
		value = newValue;
		targetValue = value;
		step = (targetValue / 20.0D);
		// Rounding mode 4 is HALF_UP, so a target of 1/3 gives a step of 0.016666… rounded to
		// 0.01667.
		step = new BigDecimal(step).setScale(5, 4).doubleValue();
		handler.sendEmptyMessageDelayed(1, 200L);
	}
}
