/*
 * Forwards every click to PointDetailActivity.handleClick, which chooses the action from the view.
 * PointDetailLoader uses the same path by passing in the more button.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Click listener of PointDetailActivity: point detail: back and "more"; hands the view to the owner. */
public class PointBackClickListener extends ActionListener {
	private final PointDetailActivity activity;

	public PointBackClickListener(PointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
