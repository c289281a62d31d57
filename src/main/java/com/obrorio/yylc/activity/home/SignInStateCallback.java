/*
 * Receives the sign-in state for HomeActivity. When data came and the activity is alive, it stores
 * the state as JSON under "singinstateinfo", makes it the activity's signInState and rebuilds the
 * header entries.
 */
package com.obrorio.yylc.activity.home;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.jsondata.HomeSignInStateInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.utility.PrefsStore;

/** The sign-in state of the home title bar: kept under "singinstateinfo" and shown. */
public class SignInStateCallback implements DataCallback<HomeSignInStateInfo> {
	private final HomeActivity activity;
	private final PrefsStore prefs;

	public SignInStateCallback(HomeActivity activity, PrefsStore prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void onFinish(HomeSignInStateInfo info, String errorDesc) {
		// A null info (failed load) leaves both the stored state and the shown state as they were.
		if (activity.isFinishing() || info == null) return;
		// Serialized with Gson, so it can be parsed back into HomeSignInStateInfo.
		prefs.putString("singinstateinfo", new Gson().toJson(info));
		activity.signInState = info;
		// Runs after signInState is replaced, so entries built here see the new state.
		activity.setupHeaderEntries();
	}
}
