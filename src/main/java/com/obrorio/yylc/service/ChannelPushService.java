/*
 * Runs a background service that, once created, sends a channel push request on a worker thread
 * using the stored token and channel. It can also post a notification that opens the message
 * centre. onCreate must set up the timer and the notification manager before startPolling runs,
 * because startPolling cancels the timer first. showNotification uses the title and content fields
 * as they stand when it is called, and flags the home screen as having a new message.
 */
package com.obrorio.yylc.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.HomeActivity;
import com.obrorio.yylc.activity.others.MsgCenterTabActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

/**
 * 渠道推送服务
 */
@SuppressLint("HandlerLeak")
public class ChannelPushService extends Service {

	/** The one and only instance. */
    public static ChannelPushService instance = null;

	/**
	 * Each startPolling call replaces this with a new thread; the previous reference is dropped,
	 * not joined.
	 */
	Thread worker;

	ChannelPollTimer timer;

	private ChannelPushHandler handler = new ChannelPushHandler(this);

	private NotificationManager notificationManager;

	int state;
	/**
	 * showNotification reads these at call time; this class never assigns them, so they stay null
	 * until set.
	 */
	String title;
	String content;
	
	/**
	 * 开始渠道推送
	 */
	final void startPolling() {
		timer.cancel();
		// These are parallel lists: the name at each index pairs with the value at the same index,
		// so both must be added in the same order.
		ArrayList<String> args = new ArrayList<String>();
        ArrayList<String> args_value = new ArrayList<String>();
        
        args.add("token");
        args_value.add(AppUtils.getToken(this));
        
        args.add("channel");
        args_value.add(AppUtils.getChannel(this));
        
		worker = new Thread(new NetworkTask(this, handler, args, args_value, NetworkTask.CHANNEL_PUSH_REQUEST));
		worker.start();
	}

	/**
	 * 显示推送消息通知及新消息提示图标
	 */
	final void showNotification() {

		Notification notification = new Notification();
		notification.icon = R.drawable.push_icon;
		notification.tickerText = "示例应用新消息";
		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.power);

		// FLAG_ONE_SHOT lets this PendingIntent be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MsgCenterTabActivity.class), PendingIntent.FLAG_ONE_SHOT);
		notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText).setSound(notification.sound)
				.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();

		// Because the id is fixed, a new notification replaces the one still shown instead of
		// stacking beside it.
		notificationManager.notify(R.drawable.arrow_icon, notification);
		
		// 通知主页有新消息
		HomeActivity.hasNewMessage = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		AppUtils.log("d", "ChannelPushService->onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The two values are 3,600,000 ms (one hour) and 1,800,000 ms (half an hour).
		timer = new ChannelPollTimer(this, 60 * 60 * 1000L, 30 * 60 * 1000L);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		state = 0;
		// set the instance
		instance = this;
		startPolling();
	}

	@Override
	public void onDestroy() {
		AppUtils.log("d", "ChannelPushService->onDestroy");
		super.onDestroy();
		// Clearing the static field tells callers that the service is gone.
		instance = null;
	}
}
