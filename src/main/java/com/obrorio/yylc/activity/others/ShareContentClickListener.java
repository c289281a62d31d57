/*
 * Forwards every click on the share content page to ShareContentActivity.handleClick; the sending
 * and verified state live on the activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of ShareContentActivity: verify, back and send on the share content page; hands the view to the owner. */
public class ShareContentClickListener extends ActionListener {
	private final ShareContentActivity activity;

	public ShareContentClickListener(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
