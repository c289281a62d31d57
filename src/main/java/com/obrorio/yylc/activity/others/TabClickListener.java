/*
 * Forwards toolbar clicks in the message centre to MsgCenterTabActivity.handleClick, which decides
 * what each view does.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of MsgCenterTabActivity: toolbar buttons of the tabbed message centre; hands the view to the owner. */
public class TabClickListener extends ActionListener {
	private final MsgCenterTabActivity activity;

	public TabClickListener(MsgCenterTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		// This listener does no id checks, so every view it is attached to reaches handleClick.
		activity.handleClick(view);
	}
}
