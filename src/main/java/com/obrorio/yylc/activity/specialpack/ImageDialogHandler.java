/*
 * Handler that makes ImageDialogActivity's dialog view visible whenever it gets a message; the
 * message's content is never read.
 */
package com.obrorio.yylc.activity.specialpack;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Shows the image dialog's picture once the screen has settled (300 ms after onCreate). */
public class ImageDialogHandler extends Handler {
	private final ImageDialogActivity activity;

	public ImageDialogHandler(ImageDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message can arrive after the screen has begun finishing; its views are left untouched
		// then.
		if (activity.isFinishing()) return;
		activity.dialogView.setVisibility(View.VISIBLE);
	}
}
