/*
 * Passes taps on the invest button to P2CDetailActivity.onInvestClick.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.BaseClickListener;

/** The bid button bids; the bar around it takes the taps that miss the button. */
class P2CDetailClickListener extends BaseClickListener {
	private final P2CDetailActivity activity;

	P2CDetailClickListener(P2CDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any other id is ignored, so a tap on another view with this listener, such as the bar
		// around the button, is absorbed and does nothing.
		if (view.getId() == R.id.invest_way_button) {
			activity.onInvestClick();
		}
	}
}
