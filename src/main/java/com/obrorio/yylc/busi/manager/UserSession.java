/*
 * Reads the stored token and user id into a new object on each getInstance call; the fields are a
 * snapshot and do not follow later logins.
 */
package com.obrorio.yylc.busi.manager;

import android.content.Context;

import com.obrorio.yylc.utility.AppUtils;

/**
 * The logged-in user's session as the pay screens read it.
 */
public class UserSession {
	public String token;
	public String userId;

	public static UserSession getInstance(Context context) {
		UserSession session = new UserSession();
		session.token = AppUtils.getToken(context);
		session.userId = AppUtils.getUserId(context);
		return session;
	}
}
