/*
 * Handler that shows the read failure toast on its host for messages whose what is -1; every other
 * message is ignored.
 */
package com.obrorio.yylc.activity.auth;

import android.os.Handler;
import android.os.Message;
import com.obrorio.yylc.utility.AppUtils;

/**
 * -1: the photo could not be read or saved.
 */
public class FailureHandler extends Handler {
	private final UploadPitureActivity host;

	public FailureHandler(UploadPitureActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			AppUtils.showToast(host, 3, "图片读取失败，请重新拍照");
		}
	}
}
