/*
 * Reads the typed text at click time and passes it, with the host's share type, to the share
 * helper. When checkContent fails, nothing is shared.
 */
package com.obrorio.yylc.activity.share;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** The "分享" button of ShareContentActivity: shares the typed text once it passes the check. */
public class ShareContentClickListener extends ClickListener {
    private final ShareContentActivity activity;

    public ShareContentClickListener(ShareContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkContent()) {
            activity.shareHelper.share(activity.shareType, activity.contentEdit.getText().toString());
        }
    }
}
