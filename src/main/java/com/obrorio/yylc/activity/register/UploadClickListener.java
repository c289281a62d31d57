/*
 * The sample link does nothing until the upload info has loaded with a non-empty standard URL, so
 * an early tap is ignored. The submit button is passed straight to the host's upload.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

/**
 * "查看标准" opens the sample page; the submit button uploads the chosen pictures.
 */
public class UploadClickListener extends ClickListener {
	private final ChangeCardUploadActivity host;

	public UploadClickListener(ChangeCardUploadActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_upload_submit) {
			host.uploadImages();
		} else if (v.getId() == R.id.tv_change_bind_card_view_instance && host.uploadInfo != null
				&& !AppUtils.isEmpty(host.uploadInfo.standardUrl)) {
			AppUtils.openUrl(host, host.uploadInfo.standardUrl);
		}
	}
}
