/*
 * Click listener that finishes the activity it was built with, whichever view was clicked.
 */
package com.obrorio.yylc.activity.hk;

import android.app.Activity;
import android.view.View;

/** Closes the dialog screen. */
class CloseClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
