/*
 * Handles each poll answer of ChannelPushService and restarts its timer on every path, which keeps
 * the poll loop running through errors. A body whose show field is true sets state to 1, copies
 * title and msg into the service and shows a notification.
 */
package com.obrorio.yylc.service;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONObject;

/**
 * Answer of a channel push poll {show, title, msg}: a message to show becomes a notification; the timer
 * then waits for the next poll, whatever the answer.
 */
class ChannelPushHandler extends CallBack {
	private final ChannelPushService service;

	ChannelPushHandler(ChannelPushService service) {
		super(service);
		this.service = service;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			JSONObject root = new JSONObject(responseBody);
			// optBoolean and optString give false and empty text for missing keys, so a body
			// without show leads to no notification.
			if (root.optBoolean("show")) {
				service.state = 1;
				service.title = root.optString("title");
				service.content = root.optString("msg");
				service.showNotification();
			}
		} catch (Exception e) {
			// Bad JSON is logged, then falls through to restart the timer like any other answer.
			AppUtils.log("e", "ChannelPushHandler->" + e);
		}
		// Together with ChannelPollTimer, this forms the loop: poll, answer, wait, poll again.
		service.timer.start();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		AppUtils.log("e", "ChannelPushHandler->" + errorDesc);
		service.timer.start();
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.log("e", "ChannelPushHandler->" + reason);
		service.timer.start();
	}
}
