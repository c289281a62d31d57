/*
 * Closes VersionUpdateActivity when the confirm button of the failed version check is tapped, and
 * does nothing else.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Confirm of the "check failed" state. */
public class FailConfirmClickListener implements View.OnClickListener {
	private final VersionUpdateActivity activity;

	public FailConfirmClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
