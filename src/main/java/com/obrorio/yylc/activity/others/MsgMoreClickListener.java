/*
 * Forwards a tap on the list footer, with the tapped view, to MsgCenterActivity.loadMore. All
 * paging state stays in the activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** "More" button in the footer of the old message list: loads the next page. */
public class MsgMoreClickListener extends ActionListener {
	private final MsgCenterActivity activity;

	public MsgMoreClickListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.loadMore(view);
	}
}
