/*
 * Hides SpeakHomeActivity's result panel and does nothing else, unlike ReceiveClickListener, which
 * also opens the task list.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

/** "我知道了": closes the result panel. */
public class KnowClickListener implements View.OnClickListener {
	private final SpeakHomeActivity activity;

	public KnowClickListener(SpeakHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResultVisible(false);
	}
}
