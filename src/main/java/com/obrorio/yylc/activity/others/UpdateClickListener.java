/*
 * Starts the apk download on VersionUpdateActivity when the update button is tapped.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** "更新": downloads the new apk. */
public class UpdateClickListener implements View.OnClickListener {
	private final VersionUpdateActivity activity;

	public UpdateClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click does not check the view, so any view this listener is attached to starts the
		// download.
		activity.startDownload();
	}
}
