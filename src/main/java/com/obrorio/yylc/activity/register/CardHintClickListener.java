/*
 * Shows a plain alert about the bank-reserved phone; its button has a null listener, so tapping it
 * only dismisses the dialog.
 */
package com.obrorio.yylc.activity.register;

import android.app.AlertDialog;

/**
 * The hint icon of the phone field explains which phone is meant.
 */
public class CardHintClickListener implements com.obrorio.yylc.common.RightDrawableClickListener {
	private final QuickCheckBankCardActivity host;

	public CardHintClickListener(QuickCheckBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		new AlertDialog.Builder(host).setMessage("银行预留手机号是您办理该银行卡时所填写的手机号码。").setPositiveButton("我知道了", null).show();
	}
}
