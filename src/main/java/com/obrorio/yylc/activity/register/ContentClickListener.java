/*
 * A tap on the step-2 screen's content area hides the soft keyboard, so tapping outside the fields
 * dismisses it.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class ContentClickListener implements View.OnClickListener {
	private final RegisterInfoStep2Activity host;

	public ContentClickListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
