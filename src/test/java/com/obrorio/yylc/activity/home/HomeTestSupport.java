package com.obrorio.yylc.activity.home;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/** What the home screens' tests share: the stand-in server, a logged-in user, waiting and reading the screen. */
final class HomeTestSupport {
	private HomeTestSupport() {
	}

	/**
	 * Starts the stand-in on a free port and points the app's server setting at it, so test runs
	 * side by side don't meet on one port.
	 */
	static void startServer() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		BackendStandIn.start(port);
		for (Field field : ApiUrls.class.getFields()) {
			if (field.getType() == String.class) field.set(null, "http://localhost:" + port + "/");
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs the stand-in's first user in, as the login screens leave it in "user_info". */
	static void login() {
		String token = BackendStandIn.login("13800000000");
		app().getSharedPreferences("user_info", 0).edit().putString("userId", "1001").putString("token", token).commit();
	}

	/** The texts the user sees on the screen. */
	static String texts(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) texts.append('[').append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
