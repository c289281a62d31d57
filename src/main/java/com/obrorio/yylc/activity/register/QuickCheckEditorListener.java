/*
 * On any editor action, clears the given field's focus and hides the keyboard.
 */
package com.obrorio.yylc.activity.register;

import android.view.KeyEvent;
import android.widget.TextView;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.utility.AppUtils;

public class QuickCheckEditorListener implements TextView.OnEditorActionListener {
	private final QuickCheckBankCardActivity host;
	private final CleanableEditText input;

	public QuickCheckEditorListener(QuickCheckBankCardActivity host, CleanableEditText input) {
		this.host = host;
		this.input = input;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		input.clearFocus();
		AppUtils.hideKeyboard(host);
		// Returning false leaves the action unconsumed; actionId and event are not checked.
		return false;
	}
}
