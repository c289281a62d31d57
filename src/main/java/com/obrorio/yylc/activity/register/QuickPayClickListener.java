/*
 * Forwards every click unchanged, with the clicked view, to QuickPaymentActivity.onViewClick.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

/**
 * Hands the panel's clicks to the screen.
 */
public class QuickPayClickListener implements View.OnClickListener {
	private final QuickPaymentActivity host;

	public QuickPayClickListener(QuickPaymentActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.onViewClick(v);
	}
}
