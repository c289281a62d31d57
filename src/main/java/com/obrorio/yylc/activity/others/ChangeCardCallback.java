/*
 * Handles a card change answer on ManageBankActivity. Loading is hidden. Then the answer's
 * jsonParams and action open ChangeCardActivity, or a null answer toasts errorDesc with type 1.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.activity.register.ChangeCardActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.ChangeCardApplyInfo;
import com.obrorio.yylc.utility.AppUtils;

/** Answer of a card change request: opens the change form with the current card. */
public class ChangeCardCallback implements DataCallback<ChangeCardApplyInfo> {
	private final ManageBankActivity host;

	public ChangeCardCallback(ManageBankActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(ChangeCardApplyInfo data, String errorDesc) {
		host.hideLoading();
		if (data != null) {
			host.startActivity(ChangeCardActivity.createChangeCardIntent(host, data.jsonParams, data.action));
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
