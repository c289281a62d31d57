/*
 * onHomeStarted asks MessageManager for the version info and stores it as Gson JSON under
 * "update_info" in the "app_startup" preferences. getUpdateInfo, hasNewVersionHint and
 * onMoreCreate all read that entry back. The "more" tab marks a version as seen by copying it to
 * "shown_version", which turns off the tab bar hint until an answer names a different version.
 * markMessagesRead and onMoreResume send the same broadcast and leave the reload to whoever
 * receives it.
 */
package com.obrorio.yylc.busi.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.jsondata.UpdateVersionInfo;
import com.obrorio.yylc.busi.message.MessageManager;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.service.GuideImageDownService;

/**
 * Work done once the home screen starts: the version check, whose answer is kept for the update
 * screen and the "more" tab, and the message read state shared by the tab bar and the "more" tab
 * through the broadcast "action_sysn_notification_message".
 */
public class AppStartupHelper {
	private static final String PREFS = "app_startup";

	/**
	 * Always goes through the application context, so callers may pass any context and still reach
	 * the same file.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Checks for a new version and keeps the answer. */
	public static void onHomeStarted(Context context) {
		final Context app = context.getApplicationContext();
		new MessageManager().requestUpdateInfo(app, new DataCallback<UpdateVersionInfo>() {
			@Override
			public void onFinish(UpdateVersionInfo info, String errorDesc) {
				// A failed check (null info) leaves the previously stored answer in place.
				if (info != null) {
					prefs(app).edit().putString("update_info", new Gson().toJson(info)).apply();
					// the splash picture the next launch shows: kept where the splash screen reads it, fetched in the background
					if (!TextUtils.isEmpty(info.guideImageUrl)) {
						// commit writes synchronously, so the URL is already stored when the
						// download service is started on the next line.
						app.getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit().putString("guide_image_url", info.guideImageUrl).commit();
						app.startService(new Intent(app, GuideImageDownService.class));
					}
				}
			}
		});
	}

	/** The version check answer kept by onHomeStarted, or null. */
	public static UpdateVersionInfo getUpdateInfo(Context context) {
		String json = prefs(context).getString("update_info", null);
		return json == null ? null : new Gson().fromJson(json, UpdateVersionInfo.class);
	}

	/** Messages were read: the tab bar and the "more" tab reload their hints. */
	public static void markMessagesRead(Context context) {
		context.sendBroadcast(new Intent("action_sysn_notification_message"));
	}

	/** A newer version is known that the "more" tab has not shown yet. */
	public static boolean hasNewVersionHint(Context context) {
		UpdateVersionInfo info = getUpdateInfo(context);
		// Example: stored version "2.1" with update true and no "shown_version" gives true; after
		// onMoreCreate stores "2.1" it gives false until a later answer names another version.
		return info != null && info.update && info.version != null
				&& !info.version.equals(prefs(context).getString("shown_version", null));
	}

	/** The "more" tab was opened: the version it shows is no longer a hint for the tab bar. */
	public static void onMoreCreate(Context context) {
		UpdateVersionInfo info = getUpdateInfo(context);
		if (info != null && info.version != null) {
			prefs(context).edit().putString("shown_version", info.version).apply();
		}
	}

	/** The "more" tab is shown again: the tab bar reloads its message hint. */
	public static void onMoreResume(Context context) {
		context.sendBroadcast(new Intent("action_sysn_notification_message"));
	}
}
