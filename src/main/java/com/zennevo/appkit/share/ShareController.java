/*
 * Runs shares through a static singleton: startShare copies a ShareContentInfo into fields, then
 * shareContent picks a branch by type key and calls ShareManager. Outcomes fill the shared
 * mEventInfo with a ShareResult and post it on the default EventBus, mostly followed by the finish
 * string that ShareActivity listens for. Sign-in replies come back through the two auth listeners,
 * the broadcast receiver registered in init, or ssoHandle. They then share the mShareContent left
 * by the last startShare. Paths that cast mContext need it to be an Activity.
 */
package com.zennevo.appkit.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obrorio.yylc.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.a.a.a_2;
import com.tencent.tauth.b_2;
import com.tencent.tauth.c;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.toast.ToastUtil;
import com.zennevo.appkit.util.Logger;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.kitlib.R;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ShareController {

    Context mContext;

    private static ShareController sInstance;

    /**
     * Returns null until init(Context) has run; each init replaces the instance.
     */
    public static ShareController getInstance() {
        return sInstance;
    }

    private ShareController(Context context) {
        mContext = context;

        init();
    }

    private void init() {
        // ShareManager is set up first because every share path reaches it through its
        // getInstance; the receiver stays registered until cancelShare.
        ShareManager.init(mContext);

        mContext.registerReceiver(txWebAuthReceiver, new IntentFilter(
                "com.tencent.sso.WEB_AUTH_RESULT"));

        // One event object is reused for every result, so a subscriber that keeps the posted
        // reference sees its object change on the next result.
        mEventInfo = new CommonEventInfo(EVENT_SHARE_RESULT);
    }

    // 分享结果事件，分享完毕或者出现异常后发送
    CommonEventInfo mEventInfo;

    /**
     * Each call builds a new controller with its own receiver registration and makes it the one
     * getInstance returns.
     */
    public static void init(Context context) {
        sInstance = new ShareController(context);

    }

    // 用于区分分享类型
    String mType;

    public static final String EVENT_SHARE_RESULT = "event_share_result";

    public static final String EVENT_FINISH_SHARE_ACTIVITY = "event_finish_share_activity";

    /**
     * Posted as mEventInfo.object. type is mType at the moment of the reply, which a newer
     * startShare may already have replaced. resultCode is 0 after a reported success and 1 after
     * any failure or refused sign-in.
     */
    public static class ShareResult {
        public String type;
        public int resultCode;

        public ShareResult(String type, int resultCode) {
            this.type = type;
            this.resultCode = resultCode;
        }
    }

    // 短信分享的时候，用于保存短信需要接受的号码
    private String mRecipients = null;
    // =============================微信参数===========================//
    private String mTitle = null;
    String mShareContent = null;
    private String mShareLink = null;
    // =============================图片参数===========================//
    private String mShareLogoBase64 = null;
    private String mShareLogoUrl = null;
    // =============================针对特殊的分享参数，用key，value形式保存===========================//
    private Map<String, String> mSpecialContent;

    /**
     * Set only by the SINAWB branch when not signed in, and never cleared; ssoHandle forwards
     * activity results to it while non-null.
     */
    private a_2 mSsoHandler = null;

    /**
     * Passed to shareTencentQQ by the QQHY branch; completion and error each post a result and
     * then the finish string.
     */
    private b_2 onQQshareListener = new b_2() {

        @Override
        public void onComplete(Object arg0) {
            ToastUtil.show(mContext, ToastUtil.TYPE_SUCCESS,
                    mContext.getString(R.string.msg_share_success));
            mEventInfo.object = new ShareResult(mType, 0);
            EventBus.getDefault().post(mEventInfo);

            EventBus.getDefault().post(EVENT_FINISH_SHARE_ACTIVITY);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(c error) {
            String message = mContext.getString(R.string.msg_share_fail);
            Logger.error("QQ share:" + error.b);
            ToastUtil.showError(mContext, ToastUtil.TYPE_ERROR, message);
            mEventInfo.object = new ShareResult(mType, 1);
            EventBus.getDefault().post(mEventInfo);

            EventBus.getDefault().post(EVENT_FINISH_SHARE_ACTIVITY);
            Logger.error(error.toString());
        }
    };
    /**
     * Reply to the SINAWB sign-in. Both the success flag and isAuthSinaWeibo must hold: success
     * true with isAuthSinaWeibo false still reports failure 1. On success it shares the
     * mShareContent saved by the last startShare and leaves finishing to onWeiboShareListener.
     */
    private ShareManager.OnWeiboAuthListener onSinaAuth = new ShareManager.OnWeiboAuthListener() {

        @Override
        public void onWeiboAuthAck(boolean success, String msg) {
            if (success && ShareManager.getInstance().isAuthSinaWeibo()) {
                ToastUtil.show(mContext, ToastUtil.TYPE_SUCCESS,
                        mContext.getString(R.string.msg_verify_success));
                ShareManager.getInstance().shareSinaWeibo(mShareContent,
                        onWeiboShareListener);
            } else {
                ToastUtil.show(mContext, ToastUtil.TYPE_ERROR,
                        mContext.getString(R.string.msg_verify_fail));
                mEventInfo.object = new ShareResult(mType,
                        1);
                EventBus.getDefault().post(mEventInfo);
                EventBus.getDefault().post(
                        EVENT_FINISH_SHARE_ACTIVITY);
            }
        }

    };
    /**
     * Same flow as onSinaAuth for the TCWB sign-in, checked against isAuthTencentWeibo.
     */
    private ShareManager.OnWeiboAuthListener onTencentAuth = new ShareManager.OnWeiboAuthListener() {

        @Override
        public void onWeiboAuthAck(boolean success, String msg) {
            if (success && ShareManager.getInstance().isAuthTencentWeibo()) {
                ToastUtil.show(mContext, ToastUtil.TYPE_SUCCESS,
                        mContext.getString(R.string.msg_verify_success));
                ShareManager.getInstance().shareTencentWeibo(mShareContent,
                        onWeiboShareListener);
            } else {
                ToastUtil.show(mContext, ToastUtil.TYPE_ERROR,
                        mContext.getString(R.string.msg_verify_fail));
                mEventInfo.object = new ShareResult(mType,
                        1);
                EventBus.getDefault().post(mEventInfo);
                EventBus.getDefault().post(
                        EVENT_FINISH_SHARE_ACTIVITY);
            }
        }

    };

    /**
     * Used by both the SINAWB and TCWB shares. The reply is handled inside runOnUiThread, so
     * toasts and posts run on the main thread, and mContext must be an Activity for the cast.
     */
    ShareManager.OnWeiboShareListener onWeiboShareListener = new ShareManager.OnWeiboShareListener() {
        @Override
        public void onWeiboShareAck(final boolean success, final String msg) {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        ToastUtil.show(mContext, ToastUtil.TYPE_SUCCESS,
                                mContext.getString(R.string.msg_share_success));
                        mEventInfo.object = new ShareResult(mType,
                                0);
                        EventBus.getDefault().post(mEventInfo);
                    } else {
                        final String message = mContext
                                .getString(R.string.msg_share_fail);
                        ToastUtil.show(mContext, ToastUtil.TYPE_ERROR, message);
                        mEventInfo.object = new ShareResult(mType,
                                1);
                        EventBus.getDefault().post(mEventInfo);
                    }

                    // Sent for success and failure alike.
                    EventBus.getDefault().post(
                            EVENT_FINISH_SHARE_ACTIVITY);
                }
            });
        }
    };

    /**
     * Only undoes the receiver registration from init; a second call makes unregisterReceiver
     * throw IllegalArgumentException, which is logged and swallowed.
     */
    public void cancelShare() {
        try {
            if (mContext != null && txWebAuthReceiver != null) {
                mContext.unregisterReceiver(txWebAuthReceiver);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Called from the activity's onActivityResult; does nothing until the SINAWB branch has stored
     * a handler.
     */
    public void ssoHandle(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.a(requestCode, resultCode, data);
        }
    }

    /**
     * 分享操作
     */
    private void shareContent() {
        // A non-blank specialContent entry under the type replaces the text: type "sms" with
        // specialContent {"sms": "Hi"} shares "Hi" instead of content.
        if (!StringUtils.isBlank(mSpecialContent.get(mType))) {
            mShareContent = mSpecialContent.get(mType);
        }
        // An unknown type matches no branch, so nothing is shared, posted or finished.
        if (StringUtils.equals(mType, ShareConstants.SMS)) {
            // 发送短信
            ShareManager.getInstance().shareSMS((Activity) mContext,
                    mShareContent, mRecipients);
            // This path posts no ShareResult, only the finish string.
            EventBus.getDefault().post(EVENT_FINISH_SHARE_ACTIVITY);
        } else if (StringUtils.equals(mType, ShareConstants.WXHY)) {
            // 微信分享

            WXEntryActivity.setShareType(mType);

            // A non-blank wx_url entry replaces the link for this share.
            if (!StringUtils.isBlank(mSpecialContent.get("wx_url"))) {
                mShareLink = mSpecialContent.get("wx_url");
            }
            // Target 0 here and 1 in the WXPYQ branch; a successful call posts no ShareResult, and
            // the finish string follows either way.
            if (ShareManager.getInstance().isInstallWebchart()) {
                ShareManager.getInstance().shareWechartLink(0, mTitle,
                        mShareContent, mShareLink, mShareLogoBase64);
            } else {
                ToastUtil.show(mContext, ToastUtil.TYPE_ERROR,
                        mContext.getString(R.string.msg_not_install_weixin));

                mEventInfo.object = new ShareResult(mType, 1);
                EventBus.getDefault().post(mEventInfo);
            }

            EventBus.getDefault().post(EVENT_FINISH_SHARE_ACTIVITY);
        } else if (StringUtils.equals(mType, ShareConstants.WXPYQ)) {
            // 微信分享
            WXEntryActivity.setShareType(mType);

            if (ShareManager.getInstance().isInstallWebchart()) {
                // Install is checked before circle support, and each failure posts result 1;
                // wx_url is applied only once both checks pass.
                if (ShareManager.getInstance().isSupportWebchartCircle()) {
                    if (!StringUtils
                            .isBlank(mSpecialContent.get("wx_url"))) {
                        mShareLink = mSpecialContent.get("wx_url");
                    }
                    ShareManager.getInstance().shareWechartLink(1, mTitle,
                            mShareContent, mShareLink, mShareLogoBase64);
                } else {
                    ToastUtil
                            .show(mContext,
                                    1,
                                    mContext.getString(R.string.msg_weixin_version_not_support_share));
                    mEventInfo.object = new ShareResult(mType,
                            1);
                    EventBus.getDefault().post(mEventInfo);
                }
            } else {
                ToastUtil.show(mContext, ToastUtil.TYPE_ERROR,
                        mContext.getString(R.string.msg_not_install_weixin));
                mEventInfo.object = new ShareResult(mType,
                        1);
                EventBus.getDefault().post(mEventInfo);
            }

            EventBus.getDefault().post(EVENT_FINISH_SHARE_ACTIVITY);
        } else if (StringUtils.equals(mType, ShareConstants.SINAWB)) {
            // 新浪微博分享
            if (!ShareManager.getInstance().isAuthSinaWeibo()) {
                ToastUtil.show(mContext, ToastUtil.TYPE_WARNING,
                        mContext.getString(R.string.msg_verify_at_first));
                mSsoHandler = ShareManager.getInstance().authSinaWeibo(
                        (Activity) mContext, onSinaAuth);
            } else {
                ShareManager.getInstance().shareSinaWeibo(mShareContent,
                        onWeiboShareListener);
            }
        } else if (StringUtils.equals(mType, ShareConstants.TCWB)) {
            // 腾讯微博分享
            if (!ShareManager.getInstance().isAuthTencentWeibo()) {
                ToastUtil.show(mContext, ToastUtil.TYPE_WARNING,
                        mContext.getString(R.string.msg_verify_at_first));
                ShareManager.getInstance().authTencentWeibo((Activity) mContext,
                        onTencentAuth);
            } else {
                ShareManager.getInstance().shareTencentWeibo(mShareContent,
                        onWeiboShareListener);
            }
        } else if (StringUtils.equals(mType, ShareConstants.QQHY)) {
            // QQ分享
            if (!StringUtils.isBlank(mSpecialContent.get("qqhy_url"))) {
                mShareLink = mSpecialContent.get("qqhy_url");
            }
            ShareManager.getInstance().shareTencentQQ(mTitle, mShareContent,
                    mShareLink, mShareLogoUrl, onQQshareListener);
        }

    }

    /**
     * shareContentInfo must not be null. A blank content or type, such as content of only spaces
     * or a null type, returns silently with no toast or event. Otherwise every field is
     * overwritten, even ones the type does not use, before shareContent runs.
     */
    public void startShare(ShareContentInfo shareContentInfo,
                           String type) {
        if (StringUtils.isBlank(shareContentInfo.content) || StringUtils.isBlank(type)) {
            return;
        }

        mTitle = shareContentInfo.title;
        Logger.debug("title-->" + mTitle);
        mShareContent = shareContentInfo.content;
        Logger.debug("shareContent-->" + mShareContent);
        mShareLink = shareContentInfo.url;
        Logger.debug("url-->" + mShareLink);
        mShareLogoBase64 = shareContentInfo.thumbIamge;
        Logger.debug("logo-->" + mShareLogoBase64);
        mShareLogoUrl = shareContentInfo.thumbImageUrl;
        Logger.debug("logoUrl-->" + mShareLogoUrl);
        mRecipients = shareContentInfo.recipients;
        Logger.debug("recipients-->" + mRecipients);
        // The map is stored by reference and shareContent calls get on it, so it must be non-null.
        mSpecialContent = shareContentInfo.specialContent;
        Logger.debug("specialContent-->" + mSpecialContent);
        mType = type;
        Logger.debug("type-->" + mType);
        shareContent();
    }

    /**
     * Registered in init for the web sign-in broadcast. A true auth_result extra shares
     * mShareContent through onWeiboShareListener. False or a missing extra, which defaults to
     * false, posts failure 1 without the finish string.
     */
    private BroadcastReceiver txWebAuthReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.sso.WEB_AUTH_RESULT".equals(intent.getAction())) {
                if (intent.getBooleanExtra("auth_result", false)) {
                    ToastUtil.show(mContext, ToastUtil.TYPE_SUCCESS,
                            mContext.getString(R.string.msg_verify_success));
                    ShareManager.getInstance().shareTencentWeibo(mShareContent,
                            onWeiboShareListener);
                } else {
                    final String errorMessage = mContext
                            .getString(R.string.msg_verify_fail);
                    ToastUtil.show(mContext, ToastUtil.TYPE_ERROR, errorMessage);
                    mEventInfo.object = new ShareResult(mType,
                            1);
                    EventBus.getDefault().post(mEventInfo);
                }
            }
        }
    };

}
