/*
 * Keeps the backend address under several public static names that the rest of the app reads
 * directly. Every name starts as the local default, so any read before init sees that default.
 */
package com.obrorio.yylc.config;

import android.content.Context;

import com.obrorio.yylc.R;

/**
 * Base URLs of the backend. Every name reads the one setting R.string.server_base_url; init(Context)
 * is called from BaseApplication.onCreate, and until then the names hold the same default URL.
 */
public final class ApiUrls {

	private static final String DEFAULT_URL = "http://localhost:18080/";

	public static String BASE_URL = DEFAULT_URL;
	public static String SERVER_URL = DEFAULT_URL;
	public static String serverUrl = DEFAULT_URL;
	public static String serviceUrl = DEFAULT_URL;
	public static String TRADE_URL = DEFAULT_URL;
	public static String PAY_DOMAIN = DEFAULT_URL;
	public static String ACTION_URL = DEFAULT_URL;
	public static String PAGE_URL = DEFAULT_URL;
	public static String WEB_BASE_URL = DEFAULT_URL;

	private ApiUrls() {
	}

	public static void init(Context context) {
		String url = context.getString(R.string.server_base_url);
		// The chained assignment gives all nine names one value; to point one name elsewhere, it
		// must be split out of these chains.
		BASE_URL = SERVER_URL = serverUrl = serviceUrl = TRADE_URL = url;
		PAY_DOMAIN = ACTION_URL = PAGE_URL = WEB_BASE_URL = url;
	}
}
