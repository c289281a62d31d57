/*
 * Callback for the withdrawal submit, run when the request finishes.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/** The withdrawal application: accepted closes the step, refused shows why. */
class SubmitCallback implements DataCallback<YYLCBaseResult> {
	private final HKWithdrawalPswActivity activity;

	SubmitCallback(HKWithdrawalPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		activity.hideLoading();
		// The flag is cleared and the button refreshed before the result is checked, so after a
		// failure the button is usable for another try.
		activity.submitting = false;
		activity.updateButtonState();
		if (data == null) {
			AppUtils.showToast(activity, 3, errorDesc);
			return;
		}
		// On success a fixed message is shown and the password step closes.
		AppUtils.showToast(activity, 1, "领取申请已提交");
		activity.finish();
	}
}
