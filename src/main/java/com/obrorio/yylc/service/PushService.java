/*
 * Runs a background service that polls for a logged-in user's data. On creation it reads userId
 * from the private user_info preferences and, if one is present, sends a user info request with
 * the token and that id on a worker thread. If no id is stored, the service stops itself without
 * sending anything. showNotification posts a notification built from the current title and content
 * fields that opens the message centre, and marks the home screen as having a new message. Unlike
 * the channel service, it keeps no static instance and cancels its timer in onDestroy.
 */
package com.obrorio.yylc.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.HomeActivity;
import com.obrorio.yylc.activity.others.MsgCenterTabActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

/**
 * 推送服务
 */
@SuppressLint("HandlerLeak")
public class PushService extends Service {

	Thread worker;

	PollTimer timer;

	private PushHandler handler = new PushHandler(this);

	private NotificationManager notificationManager;

	int state;

	String title;
	String content;

	private SharedPreferences prefs;

	/**
	 * Read once in onCreate, and never empty when startPolling runs, because onCreate calls it
	 * only after the emptiness check.
	 */
	private String userId;

	final void startPolling() {
		// Cancel runs first, so the timer must already exist; onCreate creates it before any call
		// here.
		timer.cancel();
		ArrayList<String> args = new ArrayList<String>();
        ArrayList<String> args_value = new ArrayList<String>();
        
        args.add("token");
        args_value.add(AppUtils.getToken(this));
        
        args.add("userId");
        args_value.add(userId);
        
		worker = new Thread(new NetworkTask(this, handler, args, args_value, NetworkTask.USER_INFO_REQUEST));
		worker.start();
	}

	final void showNotification() {

		// This object only carries the icon, ticker text and sound into the Builder below, which
		// builds the notification that is actually posted.
		Notification notification = new Notification();
		notification.icon = R.drawable.push_icon;
		notification.tickerText = "示例应用新消息";
		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.power);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MsgCenterTabActivity.class), PendingIntent.FLAG_ONE_SHOT);
		notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText).setSound(notification.sound)
				.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();

		// Reusing the same fixed id replaces any earlier notification from this service.
		notificationManager.notify(R.drawable.arrow_icon, notification);
		
		// 通知主页有新消息
		HomeActivity.hasNewMessage = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		AppUtils.log("d", "PushService->onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The two values are 3,600,000 ms and 1,800,000 ms. The timer is created before the login
		// check, so onDestroy can cancel it on either path.
		timer = new PollTimer(this, 60 * 60 * 1000L, 30 * 60 * 1000L);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		state = 0;
		
		// 获取用户信息
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		userId = prefs.getString("userId", null);
		// isEmpty treats both a missing key (the null default) and an empty string as not logged
		// in.
		if (TextUtils.isEmpty(userId)) {
			AppUtils.log("e", "PushService->onCreate,用户未登录");
			stopSelf();
		} else {
			AppUtils.log("i", "PushService->onCreate,获取数据");
			startPolling();
		}
	}

	@Override
	public void onDestroy() {
		AppUtils.log("d", "PushService->onDestroy");
		// The timer is never null here, since onCreate assigns it before it can call stopSelf.
		timer.cancel();
		super.onDestroy();
	}
}
