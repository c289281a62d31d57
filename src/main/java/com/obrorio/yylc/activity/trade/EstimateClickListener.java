/*
 * Routes clicks on EstimateProfitActivity. The view identical to host.calcButton runs
 * calculateProfit(false), and any other registered view only hides the soft keyboard.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

/** The estimate button calculates with the typed figures; a click below the form hides the keyboard. */
public class EstimateClickListener extends ClickListener {
	private final EstimateProfitActivity host;

	public EstimateClickListener(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		// Identity comparison, so only that exact button instance calculates.
		if (view == host.calcButton) {
			host.calculateProfit(false);
		} else {
			AppUtils.hideKeyboard(host);
		}
	}
}
