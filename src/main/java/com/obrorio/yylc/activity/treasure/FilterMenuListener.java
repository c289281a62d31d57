/*
 * Opens the host's type and state drop-down menu, passing the tapped button to it.
 */
package com.obrorio.yylc.activity.treasure;

import android.view.View;

/** The filter button opens the type and state menu. */
public class FilterMenuListener implements View.OnClickListener {
	private final TreasureRecordActivity host;

	public FilterMenuListener(TreasureRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.showDropDownMenu(v);
	}
}
