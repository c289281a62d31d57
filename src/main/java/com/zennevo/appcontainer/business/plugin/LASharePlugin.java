/*
 * Handles "share" by copying fields from responseData into a ShareContentInfo. The info is
 * serialized to JSON with Gson and passed to ShareActivity. The result comes back as a lifecycle
 * event on the activity. A listener then turns it into a ShareResultInfo (type and resultCode) and
 * sends it to the web view. The two fields hold the state shared between share calls and that
 * listener.
 */
package com.zennevo.appcontainer.business.plugin;

import android.content.Intent;

import com.google.gson.Gson;
import com.zennevo.appcontainer.business.ActivityLifeCycleListener;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.ShareResultInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appcontainer.util.JsonUtils;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.share.ShareActivity;
import com.zennevo.appkit.share.ShareContentInfo;
import com.zennevo.appkit.share.ShareController;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LASharePlugin extends BridgePlugin {

    /**
     * Stays null until the first share call, and after that is never replaced.
     */
    private ActivityLifeCycleListener mShareListener;
    /**
     * Overwritten by every share call. For example, if share A and then share B start before A
     * reports, A's result is sent under B's callbackId.
     */
    private String mShareCallbackId;

    @CommandHandler(name = "share")
    public void share(final LACommandInfo info) {
        ShareContentInfo shareContentInfo = new ShareContentInfo();

        shareContentInfo.title = JsonUtils.getString(info.responseData, "title");

        // The cast needs JsonUtils.getList to return an ArrayList or null, otherwise a
        // ClassCastException is thrown.
        ArrayList shareItems = (ArrayList) JsonUtils.getList(info.responseData, "shareItems");
        shareContentInfo.shareItems = shareItems;
        shareContentInfo.shareTitle = JsonUtils.getString(info.responseData, "shareTitle");
        shareContentInfo.content = JsonUtils.getString(info.responseData, "content");
        shareContentInfo.url = JsonUtils.getString(info.responseData, "url");
        // The key is read exactly as spelled, "thumbIamge", and must match what the page sends.
        shareContentInfo.thumbIamge = JsonUtils.getString(info.responseData, "thumbIamge");
        shareContentInfo.thumbImageUrl = JsonUtils.getString(info.responseData, "thumbImageUrl");
        shareContentInfo.recipients = JsonUtils.getString(info.responseData, "recipients");
        // As with shareItems, the cast needs a HashMap or null from JsonUtils.getMap.
        HashMap specialContent = (HashMap) JsonUtils.getMap(info.responseData, "specialContent");
        shareContentInfo.specialContent = specialContent;

        Gson gson = new Gson();
        String shareContentJson = gson.toJson(shareContentInfo);
        Intent intent = ShareActivity.getIntent(mActivity, shareContentJson);
        // The share screen runs apart from this call, so the result can only come back later
        // through the listener.
        mActivity.startActivity(intent);

        // One listener is added on the first share call and stays registered; each
        // "event_share_result" is sent to the callbackId of the latest call.
        mShareCallbackId = info.callbackId;
        if (mShareListener != null) {
            return;
        }
        mShareListener = new ActivityLifeCycleListener() {
            @Override
            public void onEvent(CommonEventInfo event) {
                if (StringUtils.equals(event.action, "event_share_result")) {
                    // The event's object is cast to ShareController.ShareResult, so any
                    // "event_share_result" event must carry that type.
                    ShareController.ShareResult shareResult = (ShareController.ShareResult) event.object;
                    AppInfo.sendCallback(mActivity.getWebView(), AppInfo.buildCallbackResult(mShareCallbackId, 0
                            , new ShareResultInfo(shareResult.type, shareResult.resultCode), "operation success"));
                }
            }
        };
        mActivity.addLifeCycleListener(mShareListener);
    }

    /**
     * Empty; sharing is handled only by the annotated share method.
     */
    @Override
    protected void onCommand(LACommandInfo info) {

    }
}
