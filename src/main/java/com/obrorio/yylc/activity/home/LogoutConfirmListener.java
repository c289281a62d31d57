package com.obrorio.yylc.activity.home;

import com.zennevo.appkit.dialog.DialogCallback;

/** The logout confirmation shown with the gesture password on: confirming logs out. */
public class LogoutConfirmListener implements DialogCallback {
	private final MoreActivity activity;

	public LogoutConfirmListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(boolean isConfirm, String text) {
		if (isConfirm) {
			LogoutOkListener.logout(activity);
		}
	}
}
