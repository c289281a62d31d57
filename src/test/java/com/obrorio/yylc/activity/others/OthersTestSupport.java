package com.obrorio.yylc.activity.others;

import android.app.Application;
import android.content.Context;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Shared steps of the activity/others tests: the backend stand-in, a signed-in user and waiting for answers. */
final class OthersTestSupport {
	/** The stand-in's seeded user. */
	static final String PHONE = "13800000000";
	static final String USER_ID = "1001";

	private OthersTestSupport() {
	}

	/**
	 * Starts the stand-in with fresh state and points the app at it. It takes a free port, so runs
	 * of other suites on the same machine don't collide with it.
	 */
	static Application startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		BackendStandIn.start(port);
		String url = "http://localhost:" + port + "/";
		ApiUrls.BASE_URL = ApiUrls.SERVER_URL = ApiUrls.serverUrl = ApiUrls.serviceUrl = ApiUrls.TRADE_URL = url;
		ApiUrls.PAY_DOMAIN = ApiUrls.ACTION_URL = ApiUrls.PAGE_URL = ApiUrls.WEB_BASE_URL = url;
		return app;
	}

	/** Signs the seeded user in as a login does: user id, session token and user key in prefs user_info. */
	static void signIn(Context context) {
		context.getSharedPreferences("user_info", 0).edit().putString("userId", USER_ID)
				.putString("token", BackendStandIn.login(PHONE)).putString("user_key", String.format("%016d", 1001L)).commit();
	}
}
