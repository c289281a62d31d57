/*
 * Always finishes the guide. Only when enterType is negative does it first start the home tab
 * class held by BaseApplication; otherwise the guide just closes.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.base.BaseApplication;

/** "Open" button on the older guide: goes home, unless the guide was opened from inside the app (splash_enter set). */
public class SplashOpenClickListener implements View.OnClickListener {
	private final SplashNewActivity activity;

	public SplashOpenClickListener(SplashNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.enterType < 0) {
			activity.startActivity(new Intent(activity, BaseApplication.instance.homeTabActivityClass));
		}
		activity.finish();
	}
}
