/*
 * Wraps appkit's ShareManager singleton, initialising it with the application context on first
 * use. Its sign-in and share acknowledgements become empty Handler messages. Every call goes to
 * the one manager, so release cancels any share still pending on it.
 */
package com.obrorio.yylc.utility;

import android.app.Activity;
import android.os.Handler;

import com.zennevo.appkit.share.ShareManager;

/**
 * The share page's channels over appkit's ShareManager: 1 Tencent Weibo, 2 Sina Weibo (sign-in and
 * send), 3 a WeChat chat, 4 WeChat Moments, and SMS. Sign-in and send results reach the given
 * Handler as what 1 (done) or 0 (failed).
 */
public class ShareHelper {
    private final Activity activity;
    private final ShareManager manager;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        if (ShareManager.getInstance() == null) {
            ShareManager.init(activity.getApplicationContext());
        }
        manager = ShareManager.getInstance();
    }

    public boolean isAuthorized(int type) {
        // Only 1 means Tencent Weibo; any other type is checked against Sina Weibo.
        return type == 1 ? manager.isAuthTencentWeibo() : manager.isAuthSinaWeibo();
    }

    /** Tencent Weibo sign-in. */
    public void authorize(int type, Handler handler) {
        // type is not used: this always signs in to Tencent Weibo.
        manager.authTencentWeibo(activity, authListener(handler));
    }

    /** Sina Weibo sign-in; the returned handler takes the page's activity results. */
    public com.sina.weibo.sdk.a.a.a_2 authorizeSina(Handler handler) {
        return manager.authSinaWeibo(activity, authListener(handler));
    }

    public void share(int type, final Handler handler, String content) {
        ShareManager.OnWeiboShareListener listener = new ShareManager.OnWeiboShareListener() {
            @Override
            public void onWeiboShareAck(boolean success, String msg) {
                // The handler must not be null, and the ack's message text is dropped.
                handler.sendEmptyMessage(success ? 1 : 0);
            }
        };
        // As in isAuthorized, 1 is Tencent Weibo and any other value is Sina Weibo.
        if (type == 1) {
            manager.shareTencentWeibo(content, listener);
        } else {
            manager.shareSinaWeibo(content, listener);
        }
    }

    public boolean isWeixinInstalled() {
        return manager.isInstallWebchart();
    }

    public boolean isTimelineSupported() {
        return manager.isSupportWebchartCircle();
    }

    /** 3 a chat, 4 Moments. */
    public void shareToWeixin(int type, String content) {
        // Type 4 passes 1 to the manager; every other type, 3 included, passes 0.
        manager.shareWechartLink(type == 4 ? 1 : 0, null, content, null, null);
    }

    public void shareBySms(String content) {
        manager.shareSMS(activity, content, null);
    }

    public void release() {
        manager.cancelShare();
    }

    private static ShareManager.OnWeiboAuthListener authListener(final Handler handler) {
        return new ShareManager.OnWeiboAuthListener() {
            @Override
            public void onWeiboAuthAck(boolean success, String msg) {
                handler.sendEmptyMessage(success ? 1 : 0);
            }
        };
    }
}
