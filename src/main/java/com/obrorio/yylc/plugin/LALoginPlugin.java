/*
 * Bridges login and logout between the web page and native code. login opens the phone-number
 * login screen and registers, once per plugin, a listener that turns the native login-success
 * event into a "LoginEvent" fired into the web view. logout clears the account natively, runs the
 * after-logout navigation, then fires "LogoutEvent".
 */
package com.obrorio.yylc.plugin;

import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.zennevo.appcontainer.business.ActivityLifeCycleListener;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appkit.util.Logger;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import org.apache.commons.lang3.StringUtils;

public class LALoginPlugin extends BridgePlugin {

    private boolean loginListened;

    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }

    /**
     * 登陆命令
     */
    @CommandHandler(value = "login")
    public void login(final LACommandInfo command) {
        // 打开登陆/注册界面
        mActivity.startActivity(LoginPhoneNumActivity.createIntent(mActivity));
        // 注册一个监听器: 登陆/注册页面的生命周期通知, once for the page
        if (loginListened) {
            return;
        }
        // The flag is set before registering, so every later login call only opens the screen and
        // the page gets one LoginEvent per success rather than one per call.
        loginListened = true;
        mActivity.registerLifeCycleListener(new ActivityLifeCycleListener() {
            @Override
            public void onEvent(CommonEventInfo info) {
                // Other lifecycle events are ignored.
                if (StringUtils.equals(info.action, "event_login_succ")) {
                    AppInfo.fireEvent(mActivity.getWebView(), "LoginEvent", null);
                    Logger.log("user login success...");
                }
            }
        });
    }

    /**
     * 退出登陆命令
     */
    @CommandHandler(value = "logout")
    public void logout(LACommandInfo command) {
        AccountSecurity.logout(mActivity, true);
        BuyNavigator.afterLogout(mActivity);

        Logger.log("user logout success...");
        // The page is told last, after the native logout and navigation have run.
        AppInfo.fireEvent(mActivity.getWebView(), "LogoutEvent", null);

    }


}
