/*
 * Hides the keyboard on every click, then submits the order only when host.validateAmount returns
 * true.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

/** The order form's submit: a valid amount is sent for dispatch. */
public class SubmitClickListener extends ClickListener {
	private final OrderInfoActivity host;

	public SubmitClickListener(OrderInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		AppUtils.hideKeyboard(host);
		if (host.validateAmount()) {
			host.submitOrder();
		}
	}
}
