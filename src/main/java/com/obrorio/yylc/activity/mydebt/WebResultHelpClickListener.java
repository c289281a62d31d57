/*
 * Opens BaseWebViewActivity on loanHelp.htm under ApiUrls.BASE_URL, with the title 帮助, from
 * whichever Activity built the listener.
 */
package com.obrorio.yylc.activity.mydebt;

import android.app.Activity;
import android.view.View;

import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.config.ApiUrls;

/** Opens the loan help page. */
class WebResultHelpClickListener implements View.OnClickListener {
	private final Activity activity;

	WebResultHelpClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(BaseWebViewActivity.createIntent(activity, ApiUrls.BASE_URL + "loanHelp.htm", "帮助"));
	}
}
