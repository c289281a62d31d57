/*
 * Routes a get-code click on QuickCheckBankCardActivity to requestSendCode without looking at the
 * view.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.view.GetCodeClickListener;

public class QuickCheckCodeListener implements GetCodeClickListener {
	private final QuickCheckBankCardActivity host;

	public QuickCheckCodeListener(QuickCheckBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.requestSendCode();
	}
}
