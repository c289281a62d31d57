/*
 * Only calls requestMarkAllRead on MessageCenterActivity; the request, the loading view and the
 * result handling all live outside this listener.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Title "已读" button of the message centre: marks every message read. */
public class MarkReadClickListener implements View.OnClickListener {
	private final MessageCenterActivity activity;

	public MarkReadClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestMarkAllRead();
	}
}
