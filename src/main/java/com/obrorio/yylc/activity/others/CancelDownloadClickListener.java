/*
 * Stops the running download through activity.downloader, then finishes VersionUpdateActivity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Cancel of a running download. */
public class CancelDownloadClickListener implements View.OnClickListener {
	private final VersionUpdateActivity activity;

	public CancelDownloadClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancelled before finishing, so the transfer does not outlive the screen.
		activity.downloader.cancel();
		activity.finish();
	}
}
