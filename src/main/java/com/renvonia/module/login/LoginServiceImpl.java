/*
 * Implements the login flows on top of the app's login screen and its stored session. The
 * screen-based flows (login, relogin, loginNewAccount) all go through openLogin, which launches
 * the phone login activity and, on return, asks AccountUtil whether anyone is signed in before it
 * reports. The password flow calls the busi LoginService directly and saves the session itself.
 * Both paths end in keep, which reads the token and userId back from AccountUtil and registers the
 * account with AccountSwitch, so the session must be stored before keep runs.
 */
package com.renvonia.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.LoginRegisterInfo;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.router.RouterResultListener;
import com.renvonia.module.mine.account.manage.AccountSwitch;

/**
 * Login through the app's own login screen and the session it stores (preferences "user_info":
 * token, userId). A flow ends RESULT_OK when a user is signed in on return.
 */
public class LoginServiceImpl implements LoginService {

    @Override
    public void login(Activity activity, ResultCallback callback) {
        openLogin(activity, null, false, callback);
    }

    @Override
    public void login(final Activity activity, final String phone, final String password, final LoginListener listener) {
        // The outcome arrives in onFinish; a null info means failure, and errorDesc then carries
        // the reason.
        com.obrorio.yylc.busi.service.LoginService.loginByPwd(activity, phone, null, password, new DataCallback<LoginRegisterInfo>() {
            @Override
            public void onFinish(LoginRegisterInfo info, String errorDesc) {
                if (info == null) {
                    // The listener must be non-null, since both branches call it.
                    listener.onLoginFailed(errorDesc);
                    return;
                }
                // Saving comes first because keep builds the LoginData from the stored token and
                // userId; otherwise the listener would get the previous session's values.
                com.obrorio.yylc.busi.service.LoginService.saveSession(activity, phone, info);
                listener.onLoginSuccess(keep(activity, phone, password));
            }
        });
    }

    @Override
    public void relogin(Activity activity, String userId, String phone, boolean isPassword, ResultCallback callback) {
        // Opens the login screen in switch-account mode; the phone only comes back in the result
        // bundle's phone extra.
        openLogin(activity, phone, true, callback);
    }

    @Override
    public void loginNewAccount(Activity activity, ResultCallback callback) {
        // Same switch-account screen as relogin, but with no phone, so the bundle's phone extra is
        // null.
        openLogin(activity, null, true, callback);
    }

    /** The stored session as a LoginData, its account kept among the device's accounts (with the password, when known). */
    static LoginData keep(Context context, String phone, String password) {
        LoginData data = session(context, phone);
        // openAccount gets the session data, the phone, the password (empty when it comes from
        // openLogin) and the current time in milliseconds.
        ServiceLocator.get(AccountSwitch.class).openAccount(context, data, phone, password, System.currentTimeMillis(), false, 0);
        return data;
    }

    /** The stored session as a LoginData. */
    static LoginData session(Context context, String phone) {
        // Built only from AccountUtil's stored token and userId, so it reflects whoever signed in
        // last; the phone comes from the caller, not from storage.
        LoginData data = new LoginData();
        data.token = AccountUtil.getToken(context);
        data.userId = AccountUtil.getUserId(context);
        data.phone = phone;
        data.userInfo = new LoginData.UserInfo();
        // userInfo gets only the userId, copied from the session.
        data.userInfo.userId = data.userId;
        return data;
    }

    /** Opens the login screen (for another account when switchAccount) and reports the session on return. */
    public static void openLogin(Activity activity, final String phone, boolean switchAccount, final ResultCallback callback) {
        Intent intent = new Intent(activity, LoginPhoneNumActivity.class);
        // Tells the login screen whether this is a switch or add-account login rather than a first
        // login.
        intent.putExtra("switch_account", switchAccount);
        // Router2.startForResult needs a FragmentActivity; with any other activity the screen is
        // only started and the callback never hears back.
        if (!(activity instanceof FragmentActivity)) {
            activity.startActivity(intent);
            return;
        }
        Router2.startForResult((FragmentActivity) activity, intent, new RouterResultListener() {
            @Override
            public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                // The screen's resultCode is not consulted; success is judged only by whether a
                // session exists after the screen returns.
                if (callback == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                // No stored session counts as cancelled, and the bundle then carries only the
                // phone passed in.
                if (!AccountUtil.isLogin(activity)) {
                    callback.onResult(activity, Activity.RESULT_CANCELED, bundle);
                    return;
                }
                // Prefers the phone that the login screen remembered under login_phone in
                // user_remember_info, falling back to the given phone (null for a new-account
                // login).
                String loginPhone = activity.getSharedPreferences("user_remember_info", Context.MODE_PRIVATE).getString("login_phone", phone);
                // The password is empty because this path never sees it; the kept LoginData is
                // serialized with fastjson into the loginResult extra.
                bundle.putString("loginResult", JSON.toJSONString(keep(activity, loginPhone, "")));
                callback.onResult(activity, Activity.RESULT_OK, bundle);
            }
        });
    }
}
