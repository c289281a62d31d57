/*
 * Forwards each accepted click to TotalProfitActivity.showDropDownMenu, passing the clicked view
 * that the menu is opened under.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Opens the profit type menu under the clicked title. */
public class DropDownClickListener extends ClickListener {
	private final TotalProfitActivity host;

	public DropDownClickListener(TotalProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		host.showDropDownMenu(view);
	}
}
