/*
 * Sets an amount string on a TextView, either directly or by posting AmountStepTask on a
 * main-looper Handler, which counts up over 20 steps. The DecimalFormat pattern is built from the
 * given text so that the intermediate numbers have the same shape.
 */
package com.obrorio.yylc.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows an amount ("12,345.67") in a TextView; animated, the number counts up from zero in 20
 * steps, keeping the grouping and decimals of the text given.
 */
public class AccountAmountView {
	final TextView textView;
	final Handler handler = new Handler(Looper.getMainLooper());

	public AccountAmountView(TextView textView) {
		this.textView = textView;
	}

	public void setAmount(boolean animate, String amount) {
		// Drops any count-up still pending from an earlier call, so an older animation cannot
		// overwrite the new amount.
		handler.removeCallbacksAndMessages(null);
		double value;
		try {
			value = Double.parseDouble(amount.replace(",", ""));
		} catch (RuntimeException e) {
			textView.setText(amount);
			return;
		}
		if (!animate || value == 0) {
			textView.setText(amount);
			return;
		}
		int dot = amount.indexOf('.');
		// Example: "12,345.67" gives the pattern "#,##0.00", and "100" gives "0".
		StringBuilder pattern = new StringBuilder(amount.contains(",") ? "#,##0" : "0");
		if (dot >= 0) {
			pattern.append('.');
			for (int i = dot + 1; i < amount.length(); i++) {
				pattern.append('0');
			}
		}
		handler.post(new AmountStepTask(this, new DecimalFormat(pattern.toString()), value, amount, 1));
	}
}
