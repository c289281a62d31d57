/*
 * A click on the view it is set on calls scrollToBottom on LoginRegisterActivity.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

public class PhoneTouchListener implements View.OnClickListener {
	private final LoginRegisterActivity host;

	public PhoneTouchListener(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.scrollToBottom();
	}
}
