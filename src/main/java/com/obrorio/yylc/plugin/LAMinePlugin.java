/*
 * Opens the native "mine" and insurance-apply screens for page commands, each behind the same
 * login check.
 */
package com.obrorio.yylc.plugin;

import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.utility.AppUtils;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;

public class LAMinePlugin extends BridgePlugin {

    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }

    @CommandHandler(value = "toMine")
    public void toMine(LACommandInfo command) {
        boolean isLogin = AppUtils.isLogin(mActivity);
        // A logged-out user only gets the login screen; the requested page is not opened
        // afterwards, so the command must be sent again.
        if (!isLogin) {
            mActivity.startActivity(LoginPhoneNumActivity.createIntent(mActivity.getApplicationContext()));
            return;
        }
        BuyNavigator.toMine(mActivity);

    }

    /**
     * 参保命令
     */
    @CommandHandler(value = "toBXApply")
    public void toBXApply(LACommandInfo command) {
        boolean isLogin = AppUtils.isLogin(mActivity);
        // Same guard as toMine: without a login the apply screen is not opened.
        if (!isLogin) {
            mActivity.startActivity(LoginPhoneNumActivity.createIntent(mActivity.getApplicationContext()));
            return;
        }
        BuyNavigator.toBXApply(mActivity, false);

    }

}
