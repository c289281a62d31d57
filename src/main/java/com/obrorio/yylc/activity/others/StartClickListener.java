/*
 * Sends the user from the splash page's start button to the home tab page, then closes the splash
 * page.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.base.BaseApplication;

/** 新手指引“立即体验”：进入首页 */
class StartClickListener implements View.OnClickListener {
	private final SplashActivity activity;

	StartClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BaseApplication.app.homeTabActivityClass));
		// Finishing after starting the home page takes the splash page off the back stack, so Back
		// does not return to it.
		activity.finish();
	}
}
