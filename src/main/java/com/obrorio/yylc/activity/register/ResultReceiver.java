/*
 * Turns broadcasts into messages on BindBankCardValidateActivity's resultHandler.
 */
package com.obrorio.yylc.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ResultReceiver extends BroadcastReceiver {
	private final BindBankCardValidateActivity host;

	public ResultReceiver(BindBankCardValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obrorio.yylc.validate.result".equals(intent.getAction())) {
			// The validate_result extra travels as msg.obj of message 1; any other action becomes
			// message 2.
			host.resultHandler.obtainMessage(1, intent.getStringExtra("validate_result")).sendToTarget();
		} else {
			host.resultHandler.sendEmptyMessage(2);
		}
	}
}
