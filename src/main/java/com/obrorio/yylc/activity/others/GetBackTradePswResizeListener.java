/*
 * Reacts to resizes of the IME-aware layout: a new height taller than the old one hides both
 * enlarged hints, while a shrink or equal height leaves them as they are.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** The keyboard closing (the layout grows back) hides the enlarged hints of the form. */
public class GetBackTradePswResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswResizeListener(GetBackTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h > oldh) {
			activity.bigHint.setVisibility(View.GONE);
			activity.bigHint2.setVisibility(View.GONE);
		}
	}
}
