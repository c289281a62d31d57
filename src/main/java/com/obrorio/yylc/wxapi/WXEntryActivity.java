/*
 * Closes itself as soon as it is created; the share type sits in a static field shared by all
 * instances.
 */
package com.obrorio.yylc.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信分享回调页：分享前记下分享类型（好友或朋友圈），微信回到应用时打开本页。
 * 本构建没有微信 SDK，不会收到微信的回调结果，页面打开即关闭。
 */
public class WXEntryActivity extends Activity {
	static String shareType;

	public static void setShareType(String type) {
		shareType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
