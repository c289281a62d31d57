/*
 * Listens for a share's result and closes the sharing screen only when the result code is 0; any
 * other code leaves the screen open.
 */
package com.obrorio.yylc.activity.share;

import com.obrorio.yylc.busi.share.ShareCallback;

/** Closes ShareContentActivity once its share went through. */
public class ShareResultCallback implements ShareCallback {
    private final ShareContentActivity activity;

    public ShareResultCallback(ShareContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(String type, int resultCode) {
        if (resultCode == 0) {
            activity.finish();
        }
    }
}
