/*
 * Reacts to push callbacks. After a register result whose a() is "register" and whose c() is 0, it
 * calls d.b with the app's id. A clicked notification's c() text is parsed as JSON into
 * MiPushMessageData, and its page field picks the screen. The home screen is opened first, and for
 * some pages a second screen is then started on top of it.
 */
package com.obrorio.yylc.busi.mipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obrorio.yylc.activity.home.HomeTabActivity;
import com.obrorio.yylc.activity.others.MessageCenterActivity;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.busi.jsondata.push.MiPushMessageData;
import com.obrorio.yylc.utility.AppUtils;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.f;
import com.xiaomi.mipush.sdk.g;
import com.xiaomi.mipush.sdk.j;
import com.zennevo.appkit.util.Logger;

/**
 * 处理小米推送的注册结果和通知点击事件。
 */
public class LCMessageReceiver extends j {

	@Override
	public void onReceiveRegisterResult(Context context, f command) {
		// Written as "register".equals(...) so that a null a() gives false rather than throwing.
		if ("register".equals(command.a())
				&& command.c() == 0) {
			d.b(BaseApplication.instance, AppUtils.getAppId(BaseApplication.instance), null);
		}
	};

	@Override
	public void onNotificationMessageClicked(Context context,
			g message) {
		// A null message does nothing, not even the log line.
		if (message != null) {
				if (!TextUtils.isEmpty(message.c())) {
					String jsonMessage = message.c();
					if (!TextUtils.isEmpty(jsonMessage)) {
						MiPushMessageData messageData = new com.google.gson.Gson().fromJson(jsonMessage, MiPushMessageData.class);
						// Pages compare without case. MSG opens home tab 0 and then the message
						// center. ACC opens tab 2 only when the user is logged in, and tab 0
						// otherwise. WEB opens tab 0 and then a web view for expansion when it is
						// not empty. Any other page opens tab 0.
						if ("MSG".equalsIgnoreCase(messageData.page)) {
							openClient(context, 0);
							Intent intent = new Intent(context, MessageCenterActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
						else if ("ACC".equalsIgnoreCase(messageData.page)) {
							if (AppUtils.isLoggedIn(context)) {
								openClient(context, 2);
							}
							else {
								openClient(context, 0);
							}
						}
						else if ("WEB".equalsIgnoreCase(messageData.page)) {
							openClient(context, 0);
							if (!TextUtils.isEmpty(messageData.expansion)) {
								context.startActivity(BaseWebViewActivity
										.createIntent(context, messageData.expansion, ""));
							}
						}
						else {
							openClient(context, 0);
						}
					}
				}
				else {
					// An empty payload still brings the app forward on tab 0.
					openClient(context, 0);
				}
			Logger.log("receive message - " + message.c());
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, g message) {
		super.onNotificationMessageArrived(context, message);
	}

	/**
	 * NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP closes
	 * screens stacked above an existing home screen; the tab index travels in the "current_tab"
	 * extra.
	 */
	private void openClient(Context context, int tabIndex) {
		Intent launchIntent = new Intent(context, HomeTabActivity.class);
		launchIntent.putExtra("current_tab", tabIndex);
		launchIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(launchIntent);
	}
}
