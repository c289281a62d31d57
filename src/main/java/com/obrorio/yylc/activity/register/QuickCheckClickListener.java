/*
 * Click handler for the submit button and the modify text of QuickCheckBankCardActivity.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/**
 * Submit sends the code; "修改" clears the phone so another can be typed.
 */
public class QuickCheckClickListener extends ClickListener {
	private final QuickCheckBankCardActivity host;

	public QuickCheckClickListener(QuickCheckBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.verifySubmitButton) {
			host.submitVerification();
		} else if (v.getId() == R.id.modifyText) {
			// The modify text empties cardNumberInput and focuses it; clicks on any other view are
			// ignored.
			host.cardNumberInput.setText("");
			host.cardNumberInput.requestFocus();
		}
	}
}
