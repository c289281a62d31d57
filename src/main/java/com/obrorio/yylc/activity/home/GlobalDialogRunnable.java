package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.activity.account.user.LoginPasswordActivity;
import android.content.Intent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.zennevo.appkit.dialog.ConfirmDialog;
import com.zennevo.appkit.dialog.DialogCallback;

/**
 * The global dialog "action_show_set_login_pwd": asks the user to set a login password (the
 * account area's LoginPasswordActivity, named by class name, with the extras of its createIntent).
 */
public class GlobalDialogRunnable implements Runnable {
	private final HomeTabActivity activity;

	public GlobalDialogRunnable(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Checked first, because showing a dialog on a finishing activity can fail.
		if (activity.isFinishing()) return;
		new ConfirmDialog(activity).showConfirm(activity.getString(R.string.home_set_login_pwd),
				R.string.home_set_login_pwd_ok, R.string.dialog_cancel, new DialogCallback() {
					@Override
					public void onFinish(boolean isConfirm, String text) {
						if (isConfirm) {
							// Extras 1 to 3 carry "set", false and the phone number from
							// DataCacheUtil. The number is read when the user confirms, not when
							// the dialog opens.
							activity.startActivity(new Intent().setClass(activity, LoginPasswordActivity.class).putExtra("extra_info1", "set")
									.putExtra("extra_info2", false).putExtra("extra_info3", DataCacheUtil.getPhone(activity)));
						}
					}
				});
	}
}
