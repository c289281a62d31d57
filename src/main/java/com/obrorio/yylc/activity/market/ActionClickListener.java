/*
 * Dispatches by view id, so one instance can be set on several views. Ids other than the start and
 * cancel buttons fall through with no effect, which still takes the click.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/**
 * Clicks of SpeakHomeActivity: the start button opens the record panel, cancel closes it. The mask
 * and the panels take their taps so they don't reach the screen beneath.
 */
public class ActionClickListener extends ClickListener {
	private final SpeakHomeActivity activity;

	public ActionClickListener(SpeakHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Compared with if/else rather than switch over R ids.
		int id = view.getId();
		if (id == R.id.start_btn) {
			activity.setRecordVisible(true);
		} else if (id == R.id.cancel_btn) {
			activity.setRecordVisible(false);
		}
	}
}
