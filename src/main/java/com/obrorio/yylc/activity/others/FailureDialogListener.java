/*
 * Dialog callback for LocusPswVerifyActivity: a non-confirm result finishes the activity, while
 * confirming does nothing and leaves the user on the page.
 */
package com.obrorio.yylc.activity.others;

import com.zennevo.appkit.dialog.DialogCallback;

/** 操作失败提示：确定留在本页重试，忽略则关闭页面 */
class FailureDialogListener implements DialogCallback {
	private final LocusPswVerifyActivity activity;

	FailureDialogListener(LocusPswVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(boolean isConfirm, String text) {
		if (!isConfirm) {
			activity.finish();
		}
	}
}
