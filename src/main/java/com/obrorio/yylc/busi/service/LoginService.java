/*
 * Sends the three login requests as static, fire-and-forget calls whose answers come back through
 * the callback. After a successful answer, saveSession turns the LoginRegisterInfo into stored
 * prefs and events. Nothing here calls saveSession: the caller does so with the phone it logged in
 * with. No request is held, so these calls cannot be cancelled from this class.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.LoginRegisterInfo;
import com.obrorio.yylc.busi.jsondata.LoginSMSInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.service.PushService;
import com.obrorio.yylc.utility.CryptoUtils;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Login by phone: the login SMS (which also tells whether the phone is known), SMS login and
 * password login, and the session a successful login leaves for the rest of the app.
 */
public class LoginService {

	public static void sendLoginSms(Context context, String phone, DataCallback<LoginSMSInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("phone", phone));
		new InfoRequest<LoginSMSInfo>(context).request(ApiUrls.BASE_URL + "login/sendLoginSms.do", params, LoginSMSInfo.class, callback);
	}

	public static void loginBySms(Context context, String phone, String checkCode, String inviteCode,
			DataCallback<LoginRegisterInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("phone", phone));
		params.add(new RequestParam("checkCode", checkCode));
		// Only a null invite code is left out; an empty string is still sent.
		if (inviteCode != null) {
			params.add(new RequestParam("inviteCode", inviteCode));
		}
		new InfoRequest<LoginRegisterInfo>(context).request(ApiUrls.BASE_URL + "login/smsLogin.do", params, LoginRegisterInfo.class, callback);
	}

	public static void loginByPwd(Context context, String phone, String userId, String loginPwd,
			DataCallback<LoginRegisterInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("phone", phone));
		// A null userId is sent as an empty string.
		params.add(new RequestParam("userId", userId == null ? "" : userId));
		params.add(new RequestParam("loginPwd", loginPwd));
		new InfoRequest<LoginRegisterInfo>(context).request(ApiUrls.BASE_URL + "login/pwdLogin.do", params, LoginRegisterInfo.class, callback);
	}

	/**
	 * Stores the logged-in user in "user_info", where the other screens read it, remembers the
	 * phone for the next login, tells the mine and home tabs to reload and the screens that wait for the login that it
	 * happened, and has the home tabs ask a user without a login password to set one.
	 */
	public static void saveSession(Context context, String phone, LoginRegisterInfo info) {
		// All session fields go through one editor, and commit writes them synchronously before
		// any event is posted, so subscribers that read user_info on an event already see the new
		// session.
		SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		editor.putString("token", info.token);
		editor.putString("userId", info.userId);
		editor.putString("tUserId", info.tUserId);
		editor.putString("user_key", info.key);
		editor.putString("user_state", info.userState);
		editor.putString("setPayPs", info.setPayPs);
		editor.putString("yy_state", info.state);
		// Encrypted with the same key stored as user_key, which AccountSecurity.decrypt reads to
		// turn it back into the phone.
		editor.putString("user_phone_num", CryptoUtils.encrypt(info.key, phone));
		editor.commit();
		// Kept in a separate file that AccountSecurity.logout does not clear.
		context.getSharedPreferences("user_remember_info", Context.MODE_PRIVATE).edit().putString("login_phone", phone).commit();
		// the signed-in user's messages are polled until logout
		context.startService(new Intent(context, PushService.class));
		// sticky, so that a mine tab first created after the sign-in loads the user's figures too
		EventBus.getDefault().postSticky(new CommonEventInfo("event_need_mine_refresh"));
		// Plain posts reach only subscribers registered at this moment, unlike the sticky mine
		// refresh above.
		EventBus.getDefault().post(new CommonEventInfo("event_need_home_refresh"));
		EventBus.getDefault().post(new CommonEventInfo("event_login_succ"));
		// loginPwdState false means the user has no login password; the dialog event carries the
		// action to show as its object.
		if (!info.loginPwdState) {
			CommonEventInfo askPassword = new CommonEventInfo("event_global_dialog");
			askPassword.object = "action_show_set_login_pwd";
			EventBus.getDefault().post(askPassword);
		}
	}
}
