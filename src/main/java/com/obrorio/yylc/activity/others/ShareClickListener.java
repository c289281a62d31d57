/*
 * Passes each tapped share button to ShareActivity.handleShareClick, which works out the share
 * type from the view.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of the share panel: each button picks a share type. */
public class ShareClickListener extends ActionListener {
	private final ShareActivity activity;

	public ShareClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleShareClick(view);
	}
}
