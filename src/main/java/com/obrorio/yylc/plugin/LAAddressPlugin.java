/*
 * Serves the page's chooseAddress command by opening the address screen and returning the picked
 * address to the page through the bridge callback. Each call stores its callback id in a field. A
 * single lifecycle listener, created on the first call, reads that field when the address screen
 * reports a choice. That way each reply goes to the most recent request.
 */
package com.obrorio.yylc.plugin;

import com.obrorio.yylc.activity.address.AddressActivity;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo;
import com.zennevo.appcontainer.business.ActivityLifeCycleListener;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appcontainer.util.JsonUtils;
import com.zennevo.appkit.util.Logger;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import org.apache.commons.lang3.StringUtils;

public class LAAddressPlugin extends BridgePlugin {

    private ActivityLifeCycleListener mAddressListener;
    private String mAddressCallbackId;

    /**
     * 选择地址
     */
    @CommandHandler(value = "chooseAddress")
    public void chooseAddress(final LACommandInfo command) {
        // The page's "id" value is passed into the address screen's intent as its default address
        // id.
        String defaultAddressId = JsonUtils.getString(command.responseData, "id");
        // 打开选择地址的页面
        mActivity.startActivity(AddressActivity.createPluginIntent(mActivity, defaultAddressId));
        // 注册一个监听器: 接收选择地址的结果; one for the page, answering the latest call
        mAddressCallbackId = command.callbackId;
        // The id is saved before this check so that a repeat call, which returns here without
        // adding a listener, still receives the next answer.
        if (mAddressListener != null) {
            return;
        }
        mAddressListener = new ActivityLifeCycleListener() {
            @Override
            public void onEvent(CommonEventInfo info) {
                // Events with any other action are ignored.
                if (StringUtils.equals(info.action, "event_choose_address")) {
                    // The event's object must be an AddressInfoItem. The reply carries status 0,
                    // the item and a fixed message, and goes to the web view under the latest
                    // stored callback id.
                    AddressListInfo.AddressInfoItem addressInfoItem = (AddressListInfo.AddressInfoItem) info.object;
                    String callbackString = AppInfo.buildCallback(mAddressCallbackId, 0, addressInfoItem,
                            "读取网络信息结果");
                    AppInfo.sendCallback(mActivity.getWebView(), callbackString);
                    Logger.log("choose address - id " + addressInfoItem.id + "  area - " + addressInfoItem.areaName);
                }
            }
        };
        mActivity.registerLifeCycleListener(mAddressListener);
    }

    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }
}
