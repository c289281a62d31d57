/*
 * Each run shows value*step/20 through the format and posts the next step 30 ms later on the
 * view's handler. Step 20 sets the original text instead, so the final display is exactly the
 * input rather than a reformatted number.
 */
package com.obrorio.yylc.view;

import java.text.DecimalFormat;

/** One step of AccountAmountView's count-up; the last step shows the amount as given. */
class AmountStepTask implements Runnable {
	static final int STEPS = 20;
	private final AccountAmountView view;
	private final DecimalFormat format;
	private final double value;
	private final String finalText;
	private final int step;

	AmountStepTask(AccountAmountView view, DecimalFormat format, double value, String finalText, int step) {
		this.view = view;
		this.format = format;
		this.value = value;
		this.finalText = finalText;
		this.step = step;
	}

	@Override
	public void run() {
		if (step >= STEPS) {
			view.textView.setText(finalText);
			return;
		}
		// Example: value 200 at step 5 shows 200*5/20 = 50, formatted.
		view.textView.setText(format.format(value * step / STEPS));
		view.handler.postDelayed(new AmountStepTask(view, format, value, finalText, step + 1), 30);
	}
}
