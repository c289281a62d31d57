/*
 * Finishes the host on any action, whichever view sent it, so it works for any activity passed in.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** OK closes the failed-deposit screen. */
public class DepositFailClickListener extends ActionListener {
	private final Activity host;

	public DepositFailClickListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		host.finish();
	}
}
