/*
 * Closes the soft keyboard when the form's background is tapped.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A tap outside the amount box closes the keyboard. */
public class WholeContentClickListener implements View.OnClickListener {
	private final TradeDepositActivity host;

	public WholeContentClickListener(TradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The clicked view's window token identifies the window, and flag 0 means no extra hide
		// options.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
