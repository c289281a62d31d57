/*
 * Builds AlertDialogs on the given activity. Every dialog has a positive "确定" button that calls
 * the given View.OnClickListener with a null view; showConfirm also adds a "取消" button that only
 * closes. The two one-button show overloads differ only in where the text comes from.
 */
package com.obrorio.yylc.activity.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.obrorio.yylc.R;

/** The message pop-ups of the voice task screens: one button, or confirm and cancel. */
public class PopupHelper {
	private final Activity activity;

	public PopupHelper(Activity activity) {
		this.activity = activity;
	}

	/** A message with "知道了"; the listener (may be null) runs on it. */
	public void show(String text, View.OnClickListener listener) {
		build(text, listener).show();
	}

	/** The tip for users who never traded; the listener (may be null) runs on its button. */
	public void show(View.OnClickListener listener) {
		show(activity.getString(R.string.speak_trade_tip), listener);
	}

	/** A message with "确定" (runs the listener) and "取消". */
	public void showConfirm(String text, View.OnClickListener listener) {
		// A null listener on the negative button just dismisses the dialog.
		build(text, listener).setNegativeButton("取消", null).show();
	}

	/**
	 * The listener is final so the anonymous class can capture it; a null listener leaves "确定"
	 * doing nothing but close.
	 */
	private AlertDialog.Builder build(String text, final View.OnClickListener listener) {
		return new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// Passes a null view, so listeners given here must not read their argument.
					listener.onClick(null);
				}
			}
		});
	}
}
