package com.obrorio.yylc.activity.specialpack;

import android.content.Context;

import com.obrorio.yylc.busi.helper.SharedPrefsHelper;

import org.json.JSONObject;

/**
 * The pending image dialog, kept as JSON under "key_wait_show_dialog" ("imageUrl": the downloaded
 * image file, "targetUrl", "title"), and the screen that shows it.
 */
public class ImageDialogManager {
	private final Context context;
	private DialogTriggerCallback callback;

	public ImageDialogManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Binds the screen that shows the dialog (HomeActivity, on resume). */
	public void bindCallback(DialogTriggerCallback callback) {
		this.callback = callback;
	}

	public void setCallback(DialogTriggerCallback callback) {
		this.callback = callback;
	}

	private String read(String name) {
		try {
			return new JSONObject(SharedPrefsHelper.getInstance(context).getString("key_wait_show_dialog")).optString(name);
		} catch (Exception e) {
			return "";
		}
	}

	public String getImageUrl() {
		return read("imageUrl");
	}

	public String getTargetUrl() {
		return read("targetUrl");
	}

	public String getDialogTitle() {
		return read("title");
	}
}
