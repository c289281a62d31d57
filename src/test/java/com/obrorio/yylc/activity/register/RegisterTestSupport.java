package com.obrorio.yylc.activity.register;

import android.app.Application;
import android.content.Context;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the login, register and card tests: the backend stand-in, a signed-in user, waiting for answers. */
public final class RegisterTestSupport {
	/** The stand-in's seeded user and login password. */
	public static final String PHONE = "13800000000";
	public static final String USER_ID = "1001";
	public static final String PASSWORD = "abc123";

	private RegisterTestSupport() {
	}

	public static Application startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// FileProvider keeps the file roots it first saw for the whole process; each test has its own directories.
		java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((java.util.Map<?, ?>) roots.get(null)).clear();
		ApiUrls.init(app);
		BackendStandIn.start();
		return app;
	}

	public static void signIn(Context context) {
		context.getSharedPreferences("user_info", 0).edit().putString("userId", USER_ID)
				.putString("token", BackendStandIn.login(PHONE)).putString("user_key", String.format("%016d", 1001L)).commit();
	}

	/** A form post to the stand-in, as a step outside the screen under test would send it; the answer's body. */
	public static String post(String path, String form) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(ApiUrls.BASE_URL + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		return in.hasNext() ? in.next() : "";
	}
}
