/*
 * Finishes the given activity when the close button is tapped.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** The close button finishes the screen. */
public class WithdrawalCloseListener extends ActionListener {
	private final Activity host;

	public WithdrawalCloseListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		host.finish();
	}
}
