/*
 * Forwards every action of the bound views to AccDetailActivity.handleClick, so dispatch by view
 * lives in the activity; this class only bridges onAction to it.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of AccDetailActivity: account detail: back and the points row; hands the view to the owner. */
public class AccDetailClickListener extends ActionListener {
	private final AccDetailActivity activity;

	public AccDetailClickListener(AccDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
