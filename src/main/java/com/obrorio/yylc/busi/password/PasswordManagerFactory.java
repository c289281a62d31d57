/*
 * Lazily creates one shared PasswordManager; the first caller's application context is kept and
 * later contexts are ignored.
 */
package com.obrorio.yylc.busi.password;

import android.content.Context;

public class PasswordManagerFactory {
	private static PasswordManager instance;

	public static synchronized PasswordManager getInstance(Context context) {
		if (instance == null) {
			instance = new PasswordManager(context.getApplicationContext());
		}
		return instance;
	}
}
