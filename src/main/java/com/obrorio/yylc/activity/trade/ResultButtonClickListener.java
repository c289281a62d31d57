/*
 * Any click finishes TradeResultActivity, returning to the screen below it in the back stack.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** The result's button closes the result. */
public class ResultButtonClickListener implements View.OnClickListener {
	private final TradeResultActivity host;

	public ResultButtonClickListener(TradeResultActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
