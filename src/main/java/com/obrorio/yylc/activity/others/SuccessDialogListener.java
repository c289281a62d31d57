/*
 * Handles the result dialog on the gesture verify page: the confirm button only closes the page,
 * and the other button also opens gesture-password setup first.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;

import com.zennevo.appkit.dialog.DialogCallback;

/** 操作成功提示：确定关闭页面，另一按钮去修改手势密码 */
class SuccessDialogListener implements DialogCallback {
	private final LocusPswVerifyActivity activity;

	SuccessDialogListener(LocusPswVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(boolean isConfirm, String text) {
		// isConfirm is false for the non-confirm button, and only that case starts
		// LocusPswSetActivity; both cases finish the verify page.
		if (!isConfirm) {
			activity.startActivity(new Intent(activity, LocusPswSetActivity.class));
		}
		activity.finish();
	}
}
