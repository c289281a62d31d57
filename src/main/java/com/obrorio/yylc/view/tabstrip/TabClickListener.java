/*
 * Remembers one tab's index so a tap switches the strip's pager to that page.
 */
package com.obrorio.yylc.view.tabstrip;

import android.view.View;

/** A tap on a tab shows its page. */
class TabClickListener implements View.OnClickListener {
	private final AbsPagerSlidingTabStrip strip;
	private final int position;

	TabClickListener(AbsPagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
