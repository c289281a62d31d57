/*
 * Handles the bind-card answer for BindBankCardActivity with one of three outcomes.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import com.evlavo.banklibrary.HBHandleActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.BindCardResultInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Card bound; when the bank asks for a small payment first, the bank plugin opens and the result
 * comes back in onResume.
 */
public class BindCardCallback implements DataCallback<BindCardResultInfo> {
	private final BindBankCardActivity host;

	public BindCardCallback(BindBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(BindCardResultInfo data, String errorDesc) {
		host.hideLoading();
		// Any error text counts as a failure even when data is present; the toast shows errorDesc.
		if (data == null || !AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 1, errorDesc);
		} else if (!AppUtils.isEmpty(data.payXml)) {
			// payPending is set before the plugin starts, so the host knows on return that a
			// payment result is still due.
			host.payPending = true;
			Intent intent = new Intent(host, HBHandleActivity.class);
			// The plugin receives the bank's payload under the res extra.
			intent.putExtra("res", data.payXml);
			host.startActivity(intent);
		} else {
			// With no payload, the binding is complete without a payment step.
			host.onTradeSuccess();
		}
	}
}
