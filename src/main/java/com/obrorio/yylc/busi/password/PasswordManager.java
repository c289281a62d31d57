/*
 * Holds one Context; PasswordManagerFactory builds it with the application context.
 */
package com.obrorio.yylc.busi.password;

import android.content.Context;

/**
 * Keeps the application context for password screens.
 */
public class PasswordManager {
	final Context context;

	PasswordManager(Context context) {
		this.context = context;
	}
}
