/*
 * Handles, on the thread of the Looper it was created on, the messages that ResultReceiver sends.
 * RESULT shows the HTML result as trimmed plain text and closes the page. REFRESH asks the
 * activity for a new reset token.
 */
package com.obrorio.yylc.activity.others;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obrorio.yylc.utility.AppUtils;

/** Result of the find-login-password page: its text is shown and the page closes; a refresh asks a new token. */
public class ResultHandler extends Handler {
	static final int RESULT = 1;
	static final int REFRESH = 2;
	private final GetBackLoginPswActivity activity;

	public ResultHandler(GetBackLoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == RESULT) {
			// A null or empty result closes the page without a toast.
			if (!TextUtils.isEmpty((String) msg.obj)) {
				AppUtils.showToast(activity, 2, android.text.Html.fromHtml((String) msg.obj).toString().trim());
			}
			activity.finish();
		} else if (msg.what == REFRESH) {
			activity.loadResetToken();
		}
	}
}
