/*
 * After each edit of the phone input, hides the error tip and enables sending only when the value
 * is exactly 11 characters long; for example, 10 or 12 characters keep it disabled.
 */
package com.obrorio.yylc.activity.market;

import android.text.Editable;
import android.view.View;

import com.obrorio.yylc.common.SimpleTextWatcher;

/** The friend's phone changed: the error tip goes, and sending is possible with 11 digits. */
public class PhoneTextWatcher extends SimpleTextWatcher {
	private final SpeakTaskActivity activity;

	public PhoneTextWatcher(SpeakTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.tipText.setVisibility(View.GONE);
		activity.sendButton.setEnabled(activity.phoneInput.getTextValue().length() == 11);
	}
}
