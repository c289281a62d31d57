/*
 * Handles the messages that ResultReceiver posts for BindBankCardValidateActivity.
 */
package com.obrorio.yylc.activity.register;

import android.os.Handler;
import android.os.Message;
import com.obrorio.yylc.utility.AppUtils;

/**
 * 1: the page reported the card check (its HTML; the text "1" passed); 2: the page asked for a reload.
 */
public class ResultHandler extends Handler {
	private final BindBankCardValidateActivity host;

	public ResultHandler(BindBankCardValidateActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// msg.obj is turned to text, stripped of HTML and trimmed before the compare: <p>1</p>
			// passes, while 0 or a null obj, which gives the text null, fails.
			if ("1".equals(android.text.Html.fromHtml(String.valueOf(msg.obj)).toString().trim())) {
				AppUtils.showToast(host, 2, "银行卡验证成功");
				host.finish();
			} else {
				AppUtils.showToast(host, 1, "银行卡验证失败");
			}
		} else if (msg.what == 2) {
			// Message 2 reloads the web view; any other what value is ignored.
			host.webView.reload();
		}
	}
}
