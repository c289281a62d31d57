/*
 * Sends the user from SpeakHomeActivity to HomeTabActivity at tab index 1 through its static
 * startTab helper; nothing is kept or checked.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.activity.home.HomeTabActivity;

/** The trade tip's button: to the products tab to make a first trade. */
public class TradeTipClickListener implements View.OnClickListener {
	private final SpeakHomeActivity activity;

	public TradeTipClickListener(SpeakHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		HomeTabActivity.startTab(activity, 1);
	}
}
