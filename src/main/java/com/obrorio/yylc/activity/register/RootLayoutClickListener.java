/*
 * Hides the keyboard of SetPayPasswordActivity on any click of the view it is set on.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class RootLayoutClickListener implements View.OnClickListener {
	private final SetPayPasswordActivity host;

	public RootLayoutClickListener(SetPayPasswordActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(host);
	}
}
