/*
 * Hides the result panel, then starts SpeakTaskActivity. Nothing finishes SpeakHomeActivity, so it
 * stays below the task list.
 */
package com.obrorio.yylc.activity.market;

import android.content.Intent;
import android.view.View;

/** "领 取": closes the result and opens the task list, where the task just won is carried out. */
public class ReceiveClickListener implements View.OnClickListener {
	private final SpeakHomeActivity activity;

	public ReceiveClickListener(SpeakHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResultVisible(false);
		activity.startActivity(new Intent(activity, SpeakTaskActivity.class));
	}
}
