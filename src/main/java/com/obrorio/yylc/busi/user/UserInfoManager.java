/*
 * There are three refresh paths. refreshUserInfo and requestUserInfo use InfoRequest with token
 * and userId; refreshAccountInfo runs a NetworkTask on a new thread with the same two values as
 * parallel name and value lists. The two refresh methods write into SharedPrefsHelper under a
 * cache key, and initUserState clears the profile key and the sign-in state once nobody is logged
 * in. Every request returns without calling anything when the user is logged out.
 */
package com.obrorio.yylc.busi.user;

import android.content.Context;

import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.google.gson.Gson;
import com.obrorio.yylc.busi.jsondata.HomeSignInStateInfo;
import com.obrorio.yylc.busi.jsondata.UserAccountInfo;
import com.obrorio.yylc.busi.jsondata.account.user.BasicUserInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's state for the home screens: the sign-in entry of the home title bar and the basic
 * profile cached for the mine tab (key "MineActivity1_user"), and a screen's cached account state.
 */
public class UserInfoManager {
	/**
	 * Package-private; the same key both stores and clears the profile.
	 */
	static final String USER_CACHE_KEY = "MineActivity1_user";

	private static ArrayList<RequestParam> params(Context context) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", AppUtils.getToken(context)));
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		return params;
	}

	/** Drops the cached profile and sign-in state when nobody is logged in. */
	public static void initUserState(Context context) {
		if (!AppUtils.isLoggedIn(context)) {
			SharedPrefsHelper.getInstance(context).remove(USER_CACHE_KEY);
			// The sign-in state is kept in the "user_info" preferences, apart from the
			// SharedPrefsHelper cache.
			context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
					.remove("singinstateinfo").apply();
		}
	}

	/** Reloads the logged-in user's basic profile into the cache. */
	public static void refreshUserInfo(final Context context) {
		if (!AppUtils.isLoggedIn(context)) return;
		new InfoRequest<BasicUserInfo>(context).post(ApiUrls.BASE_URL + "user/basicInfo.do",
				params(context), BasicUserInfo.class, new DataCallback<BasicUserInfo>() {
					@Override
					public void onFinish(BasicUserInfo info, String errorDesc) {
						// A failed request keeps the previously cached profile.
						if (info != null) {
							SharedPrefsHelper.getInstance(context).put(USER_CACHE_KEY, info);
						}
					}
				});
	}

	/** Reloads the logged-in user's account state (identity, passwords set, cards) into the cache under key; then done runs. */
	public static void refreshAccountInfo(final Context context, final String key, final Runnable done) {
		if (!AppUtils.isLoggedIn(context)) return;
		// names and values are matched by index, so both lists must keep the same order.
		ArrayList<String> names = new ArrayList<String>(Arrays.asList("token", "userId"));
		ArrayList<String> values = new ArrayList<String>(Arrays.asList(AppUtils.getToken(context), AppUtils.getUserId(context)));
		// The request runs on its own new Thread, so this method returns before any answer
		// arrives.
		new Thread(new NetworkTask(context, new CallBack(context) {
			@Override
			public void SUCCESS(String responseBody) {
				// done runs only after a successful store and must not be null; on ERROR or
				// FAILURE it never runs.
				SharedPrefsHelper.getInstance(context).put(key, new Gson().fromJson(responseBody, UserAccountInfo.class));
				done.run();
			}

			@Override
			public void ERROR(int errorCode, String errorDesc) {
				AppUtils.log("e", "refreshAccountInfo->" + errorDesc);
			}

			@Override
			public void FAILURE(String reason) {
				AppUtils.log("e", "refreshAccountInfo->" + reason);
			}
		}, names, values, NetworkTask.TYPE_QUERY_USER_INFO)).start();
	}

	/** The sign-in state of the logged-in user. */
	public void requestUserInfo(Context context, DataCallback<HomeSignInStateInfo> callback) {
		// When the user is logged out the callback is never called, so a caller waiting on it gets
		// no answer.
		if (!AppUtils.isLoggedIn(context)) return;
		new InfoRequest<HomeSignInStateInfo>(context).post(ApiUrls.BASE_URL + "user/signInState.do",
				params(context), HomeSignInStateInfo.class, callback);
	}
}
