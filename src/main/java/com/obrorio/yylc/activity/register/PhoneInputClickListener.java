/*
 * Scrolls LoginPhoneNumActivity to editTopOffset on each click, reading the offset at click time.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

/**
 * A tap on the phone field scrolls it above the keyboard.
 */
public class PhoneInputClickListener implements View.OnClickListener {
	private final LoginPhoneNumActivity host;

	public PhoneInputClickListener(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.scrollToY(host.editTopOffset);
	}
}
