/*
 * Hides the soft keyboard through AppUtils when the deposit's content is clicked; the clicked view
 * isn't checked.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;

/** A click outside the password closes the keyboard. */
public class DepositContentClickListener implements View.OnClickListener {
	private final OldUserTradeDepositActivity host;

	public DepositContentClickListener(OldUserTradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
