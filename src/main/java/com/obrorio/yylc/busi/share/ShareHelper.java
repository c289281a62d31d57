/*
 * share registers the helper on the default EventBus and then starts the share, so the helper is
 * listening before any result can be posted. onEvent ignores every event except a share result
 * carrying a ShareResult, unregisters on the first one and passes its type and code to the
 * callback. The callback can be set or replaced at any time before the result arrives.
 */
package com.obrorio.yylc.busi.share;

import android.app.Activity;

import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.share.ShareContentInfo;
import com.zennevo.appkit.share.ShareController;

import de.greenrobot.event.EventBus;

/** Shares a text through ShareController and hands the result posted on the bus to its callback. */
public class ShareHelper {
    private final Activity activity;
    private ShareCallback shareCallback;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void share(String type, String content) {
        ShareContentInfo info = new ShareContentInfo();
        info.content = content;
        // The isRegistered check lets share be called again before a result without registering
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ShareController.getInstance().startShare(info, type);
    }

    public void onEvent(CommonEventInfo event) {
        if (!ShareController.EVENT_SHARE_RESULT.equals(event.action)
                || !(event.object instanceof ShareController.ShareResult)) {
            return;
        }
        // Unregistering on the first matching result means later results reach this helper only
        // after another share call.
        EventBus.getDefault().unregister(this);
        ShareController.ShareResult result = (ShareController.ShareResult) event.object;
        // A finishing activity or a missing callback gets nothing, but the helper is unregistered
        // either way.
        if (shareCallback != null && !activity.isFinishing()) {
            shareCallback.onShareResult(result.type, result.resultCode);
        }
    }
}
