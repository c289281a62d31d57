/*
 * Shows an AlertDialog with the message and one positive button that only dismisses it. The
 * context should be an activity, since dialogs need a window.
 */
package com.obrorio.yylc.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A one-button tip.
 */
public class TipDialog {
	private final Context context;

	public TipDialog(Context context) {
		this.context = context;
	}

	public void show(String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}
}
