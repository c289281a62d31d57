/*
 * Watches the phone field of LoginRegisterActivity step 1, updating the enlarged echo and the next
 * button.
 */
package com.obrorio.yylc.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Echoes the typed phone number in big digits and re-evaluates the next button.
 */
public class PhoneFocusListener implements TextWatcher {
	private final LoginRegisterActivity host;

	public PhoneFocusListener(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// hintView is hidden while the field is empty and shown otherwise; setSeparateText gets
		// the whole text each time, so deleting back to nothing hides it.
		host.hintView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		host.hintView.setSeparateText(s.toString());
		// Runs after the hint update, on every edit.
		host.updateNextButton();
	}
}
