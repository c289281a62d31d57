/*
 * Decides what the title's back arrow does, based on whether the host's fund filter panel is open.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** Back closes an open fund filter first, else the screen. */
public class TitleBackListener implements View.OnClickListener {
	private final TradeRecordActivity host;

	public TitleBackListener(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The panel may not exist yet, so it is checked for null before its visibility is read.
		if (host.filterPanel != null && host.filterPanel.getVisibility() == View.VISIBLE) {
			host.toggleFilter();
		} else {
			host.finish();
		}
	}
}
