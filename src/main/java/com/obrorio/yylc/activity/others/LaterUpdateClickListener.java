/*
 * Only finishes VersionUpdateActivity; this listener records nothing about the postponed update.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** "稍后更新": closes the dialog without updating. */
public class LaterUpdateClickListener implements View.OnClickListener {
	private final VersionUpdateActivity activity;

	public LaterUpdateClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
