/*
 * Finishes VersionUpdateActivity on click; unlike the download cancel, nothing else is stopped
 * here.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Cancel while the version check runs. */
public class CancelCheckClickListener implements View.OnClickListener {
	private final VersionUpdateActivity activity;

	public CancelCheckClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
