/*
 * Forwards each click to AccumulatePointsActivity.handleClick, which chooses the action from the
 * clicked view; this class holds only the owner reference.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of AccumulatePointsActivity: old points mall: toolbar, points row and exchange buttons; hands the view to the owner. */
public class PointsClickListener extends ActionListener {
	private final AccumulatePointsActivity activity;

	public PointsClickListener(AccumulatePointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
