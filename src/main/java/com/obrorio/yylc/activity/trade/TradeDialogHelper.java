/*
 * Holds one progress dialog per activity, created on the first show and reused after that.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.app.ProgressDialog;

/** The modal wait dialog of a trade step: show(type, message) and dismiss(). */
public class TradeDialogHelper {
	private final Activity activity;
	private ProgressDialog dialog;

	public TradeDialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void show(int type, String message) {
		// A finishing activity gets no dialog.
		if (activity.isFinishing()) {
			return;
		}
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			// Cancelability is set only when the dialog is created, so the first call's type
			// decides it: 0 blocks cancelling, any other type allows it.
			dialog.setCancelable(type != 0);
		}
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
