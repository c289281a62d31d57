/*
 * Handles the small-deposit amount check answer for VerifyBankcardActivity with one of three
 * outcomes.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.SmallDepositVerifyInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * A right amount raises the limit and closes the raise-limit screens; a wrong one says so, and
 * with no tries left the small-deposit way is closed.
 */
public class AmountVerifyListener implements DataCallback<SmallDepositVerifyInfo> {
	private final VerifyBankcardActivity host;

	public AmountVerifyListener(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(SmallDepositVerifyInfo data, String errorDesc) {
		// Loading is hidden on every outcome, before any toast or dialog appears.
		host.hideLoading();
		// Success needs both data and an empty errorDesc. The broadcast carries the action
		// AuthListReceiver closes its list on, and this screen then closes too.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "银行卡验证成功");
			host.sendBroadcast(new Intent("action_finish_auth_list_activity"));
			host.finish();
		} else if (data != null && data.leftTimes == 0) {
			// Reached only on a failure whose answer reports leftTimes 0.
			host.showMaxAttemptsDialog();
		} else {
			// Every other failure, including null data, shows errorDesc in the tip dialog.
			host.tipDialog.show(errorDesc);
		}
	}
}
