/*
 * Holds its dialog; any click on the view it is attached to just dismisses the dialog, and no
 * result is reported.
 */
package com.obrorio.yylc.view;

import android.view.View;

/** The button of a BottomAlertDialog closes it. */
class BottomAlertCloseListener implements View.OnClickListener {
	private final BottomAlertDialog dialog;

	BottomAlertCloseListener(BottomAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
