/*
 * Routes the upload screen's two button clicks to the host activity: one id starts the photo
 * capture, the other starts the upload.
 */
package com.obrorio.yylc.activity.auth;

import android.view.View;
import com.obrorio.yylc.R;

/**
 * The first button takes the photo, the second uploads it.
 */
public class UploadClickListener implements View.OnClickListener {
	private final UploadPitureActivity host;

	public UploadClickListener(UploadPitureActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through both checks and is ignored.
		if (v.getId() == R.id.upload_pic_one) {
			host.takePhoto();
		} else if (v.getId() == R.id.upload_pic_two) {
			host.uploadPicture();
		}
	}
}
