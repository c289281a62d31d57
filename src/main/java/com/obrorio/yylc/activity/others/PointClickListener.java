/*
 * Acts only on the toolbar's left button, which finishes the point centre; clicks on any other
 * view are ignored.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/** Click listener of the point centre: the toolbar back button closes it. */
public class PointClickListener extends ClickListener {
	private final PointCenterActivity activity;

	public PointClickListener(PointCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickView(View view) {
		if (view.getId() == R.id.toolbar_left_bt) {
			activity.finish();
		}
	}
}
