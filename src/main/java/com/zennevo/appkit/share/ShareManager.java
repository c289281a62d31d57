/*
 * A process-wide instance, created by init and read through getInstance, turns share requests into
 * SMSTO or plain-text ACTION_SEND intents aimed at a package or component. Each channel checks for
 * its app through isInstalled and launches through start, which reports only whether an activity
 * was found. QQ and Weibo callers learn the outcome through listeners; WeChat and SMS callers get
 * no answer.
 */
package com.zennevo.appkit.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.b_2;
import com.tencent.tauth.c;

/**
 * Sends share content to SMS and to the WeChat, QQ and Weibo apps installed on the device, with
 * the system's send intents. Weibo sign-in needs the Weibo SDKs, which this build has no
 * registry for: a sign-in is answered as failed, and only a token already stored counts as
 * signed in.
 */
public class ShareManager {

    static final String PKG_WECHAT = "com.tencent.mm";
    static final String PKG_QQ = "com.tencent.mobileqq";
    static final String PKG_SINA = "com.sina.weibo";
    static final String PKG_TENCENT_WEIBO = "com.tencent.WBlog";

    /**
     * Null until init runs; getInstance returns it as is, and a second init replaces it.
     */
    private static ShareManager sInstance;
    private final Context mContext;

    /** Sign-in answer: override the form you need. */
    public static abstract class OnWeiboAuthListener {
        public void onWeiboAuthAck(boolean success, String msg) {
        }

        public void onComplete(Bundle values) {
        }

        public void onWeiboException(WeiboException e) {
        }

        public void onCancel() {
        }
    }

    public interface OnWeiboShareListener {
        void onWeiboShareAck(boolean success, String msg);
    }

    private ShareManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new ShareManager(context);
    }

    public static ShareManager getInstance() {
        return sInstance;
    }

    public void cancelShare() {
    }

    public void shareSMS(Activity activity, String content, String recipients) {
        // A null recipient list becomes a bare "smsto:", so the messaging app opens with no number
        // filled in; the text travels in the "sms_body" extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (recipients == null ? "" : recipients)));
        intent.putExtra("sms_body", content);
        start(activity, intent);
    }

    public boolean isInstallWebchart() {
        return isInstalled(PKG_WECHAT);
    }

    public boolean isSupportWebchartCircle() {
        return isInstalled(PKG_WECHAT);
    }

    /** scene 0 a chat, 1 Moments. The link follows the text; the Base64 logo is not sent. */
    public void shareWechartLink(int scene, String title, String content, String link, String logoBase64) {
        Intent intent = textIntent(title, join(content, link));
        // Scene 1 targets the Moments component, and any other value targets the chat picker.
        intent.setComponent(new ComponentName(PKG_WECHAT, scene == 1
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        // Launched from the context given to init, so start adds a new-task flag when that context
        // is not an Activity; whether WeChat opened is not reported.
        start(mContext, intent);
    }

    public boolean isAuthSinaWeibo() {
        com.sina.weibo.sdk.a.a_2 token = readSinaAccessToken();
        // Signed in only when the stored token text is non-empty and its expiry, in milliseconds,
        // lies after now. With nothing stored, the defaults are empty and 0, so the result is
        // false.
        return token.token.length() > 0 && token.expiresTime > System.currentTimeMillis();
    }

    public com.sina.weibo.sdk.a.a.a_2 authSinaWeibo(Activity activity, OnWeiboAuthListener listener) {
        // The listener learns of the failure before this method returns.
        authFailed(listener);
        return new com.sina.weibo.sdk.a.a.a_2(activity);
    }

    public com.sina.weibo.sdk.a.a_2 readSinaAccessToken() {
        // Reads private "sina_weibo" preferences; missing keys read as an empty token and expiry
        // 0.
        SharedPreferences sp = mContext.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
        return new com.sina.weibo.sdk.a.a_2(sp.getString("access_token", ""), sp.getLong("expires_time", 0));
    }

    public void shareSinaWeibo(String content, OnWeiboShareListener listener) {
        shareTo(PKG_SINA, content, listener);
    }

    public boolean isAuthTencentWeibo() {
        return com.tencent.weibo.sdk.android.a.b.h.a(mContext, "ACCESS_TOKEN").length() > 0;
    }

    public void authTencentWeibo(Activity activity, OnWeiboAuthListener listener) {
        authFailed(listener);
    }

    public void shareTencentWeibo(String content, OnWeiboShareListener listener) {
        shareTo(PKG_TENCENT_WEIBO, content, listener);
    }

    public void shareTencentQQ(String title, String content, String link, String logoUrl, b_2 listener) {
        // Without QQ installed, the listener gets error code -1 and no intent is sent.
        if (!isInstalled(PKG_QQ)) {
            listener.onError(new c(-1, "QQ not installed"));
            return;
        }
        Intent intent = textIntent(title, join(content, link));
        intent.setPackage(PKG_QQ);
        // onComplete means only that an activity accepted the intent, not that the user sent
        // anything; -2 means no activity matched.
        if (start(mContext, intent)) {
            listener.onComplete(null);
        } else {
            listener.onError(new c(-2, "QQ share not available"));
        }
    }

    private void authFailed(OnWeiboAuthListener listener) {
        String msg = "Weibo sign-in not available";
        // Both callbacks run, the exception one first; the listener must not be null.
        listener.onWeiboException(new WeiboException(msg));
        listener.onWeiboAuthAck(false, msg);
    }

    private void shareTo(String pkg, String content, OnWeiboShareListener listener) {
        Intent intent = textIntent(null, content);
        intent.setPackage(pkg);
        // The install check short-circuits, so start is not tried for a missing app. The listener
        // is answered either way: with an empty message on success, or with a message such as
        // "com.sina.weibo not available".
        boolean started = isInstalled(pkg) && start(mContext, intent);
        listener.onWeiboShareAck(started, started ? "" : pkg + " not available");
    }

    private static Intent textIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static String join(String content, String link) {
        // Content "Hi" and link "x" give "Hi x"; a null or empty link leaves the content
        // unchanged.
        return link == null || link.length() == 0 ? content : content + " " + link;
    }

    private boolean isInstalled(String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device,
            // and that reads as not installed.
            mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs a new task; without this
                // flag the platform throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing handler reads as false; other exceptions from startActivity reach the
            // caller.
            return false;
        }
    }
}
