/*
 * Starts EmailToUsActivity from AboutActivity on each tap; the about page is not finished, so back
 * returns to it.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Feedback text of the about page: opens the mail-us page. */
public class FeedbackClickListener implements View.OnClickListener {
	private final AboutActivity activity;

	public FeedbackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new android.content.Intent(activity, EmailToUsActivity.class));
	}
}
