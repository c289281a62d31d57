/*
 * Hides the keyboard whenever the transfer-out tab changes; the new tab index is not used.
 */
package com.obrorio.yylc.activity.treasure;

import com.obrorio.yylc.common.TwoTabChangeListener;
import com.obrorio.yylc.utility.AppUtils;

/** Switching between card and balance closes the keyboard. */
public class TabChangedListener implements TwoTabChangeListener {
	private final TreasureTransferOutActivity host;

	public TabChangedListener(TreasureTransferOutActivity host) {
		this.host = host;
	}

	@Override
	public void onTabChanged(int index) {
		AppUtils.hideKeyboard(host);
	}
}
