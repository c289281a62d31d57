package com.obrorio.yylc.activity.account;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the balance tests: the stand-in, its seeded user signed in, waiting for answers. */
public final class AccountTestSupport {
	public static final String PHONE = "13800000000";

	private AccountTestSupport() {
	}

	/** Starts the stand-in with fresh state, points the app at it and signs the seeded user in. */
	public static Application startSignedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ApiUrls.init(app);
		BackendStandIn.start();
		app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", BackendStandIn.login(PHONE)).putString("user_key", String.format("%016d", 1001L)).commit();
		return app;
	}

	/** Runs the main looper (and its clock) until the condition holds (requests answer on their own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}
}
