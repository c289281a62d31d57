/*
 * Empties FileProvider's static root cache by reflection and then starts the app through
 * Stand.startServer, so the login, register and card tests each see their own file directories.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.Stand;

import android.app.Application;

/** Shared steps of the login, register and card tests: the stand-in started with fresh file roots. */
public final class RegisterTestSupport {
	private RegisterTestSupport() {
	}

	public static Application startServer() throws Exception {
		// FileProvider keeps the file roots it first saw for the whole process; each test has its own directories.
		java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((java.util.Map<?, ?>) roots.get(null)).clear();
		return Stand.startServer();
	}
}
