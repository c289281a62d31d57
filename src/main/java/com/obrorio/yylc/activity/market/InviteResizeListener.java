/*
 * Reacts to size changes of the IME-aware layout. A shrinking height is taken as the keyboard
 * opening, and while the invite scroll view is visible it scrolls to the bottom so the lower part
 * of the form stays in view.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** The keyboard opened over the invite form: the form scrolls to its bottom. */
public class InviteResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final SpeakTaskActivity activity;

	public InviteResizeListener(SpeakTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// A growing height and width-only changes do nothing.
		if (h < oldh && activity.inviteScrollView.getVisibility() == View.VISIBLE) {
			activity.inviteScrollView.fullScroll(View.FOCUS_DOWN);
		}
	}
}
