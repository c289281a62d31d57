/*
 * Lets the user edit the text for one share target, chosen by the "type" extra. A blank type stops
 * setup early: no ShareHelper, no ShareController init, no EventBus registration and no title bar.
 * Otherwise the title bar is built, and an unknown type shows an error toast and finishes.
 * onActivityResult forwards results to ShareController's SSO handling. onDestroy cancels any share
 * and unregisters. onEvent finishes the screen when "event_finish_share_activity" arrives.
 */
package com.obrorio.yylc.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.share.ShareCallback;
import com.obrorio.yylc.busi.share.ShareHelper;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.zennevo.appkit.share.ShareContentInfo;
import com.zennevo.appkit.share.ShareController;
import com.zennevo.appkit.toast.ToastUtil;

public class ShareContentActivity extends BaseActivity {
    ShareHelper shareHelper;

    /**
     * Despite its name, initTitleBar attaches this to the right-hand "分享" button.
     */
    private ClickListener backListener = new ShareContentClickListener(this);

    /**
     * 分享请求回调
     */
    private ShareCallback shareCallback = new ShareResultCallback(this);

    String shareType;
    EditText contentEdit;
    ShareContentInfo shareInfo;

    public static Intent shareContentIntent(Context context, String shareType) {
        Intent intent = new Intent();
        intent.setClass(context, ShareContentActivity.class);
        intent.putExtra("type", shareType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share);
        initShare();
    }

    private void initShare() {
        shareType = getIntent().getStringExtra("type");
        if (org.apache.commons.lang3.StringUtils.isBlank(shareType)) {
            return;
        }
        shareHelper = new ShareHelper(this);
        shareHelper.setShareCallback(shareCallback);

        ShareController.init(ShareContentActivity.this);
        // Registering lets onEvent(String) receive events. onDestroy checks isRegistered because a
        // blank type skips this step.
        de.greenrobot.event.EventBus.getDefault().register(ShareContentActivity.this);
        initTitleBar();
    }

    private void initTitleBar() {
        setLeftButtonText("返回");
        setRightButtonText("分享");
        setRightClickListener(backListener);
        int title = getShareTypeTitle();
        // A result of 0 means getShareTypeTitle did not recognise the type.
        if (title == 0) {
            ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "分享失败，请重新选择");
            finish();
        } else {
            // 标题
            setTitleText(getString(title));

            // 内容编辑框
            contentEdit = (EditText) findViewById(R.id.share_content_edit);
        }
    }

    /**
     * 检验输入数据是否正确
     */
    final boolean checkContent() {
        boolean isvaild = true;

        // A null or empty editor gives a warning toast and false. Whitespace-only text passes,
        // because isEmpty does not trim.
        if (contentEdit != null && !TextUtils.isEmpty(contentEdit.getText().toString())) {
            isvaild = true;
        } else {
            ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_WARNING, getString(R.string.str_pls_input_share_title));
            isvaild = false;
        }

        return isvaild;
    }

    private int getShareTypeTitle() {
        int title = 0;
        // StringUtils.equals is null-safe and case-sensitive, so "SMS" falls through to the error
        // log and gives 0. Six keys are recognised, and "sms" maps to share_mms.
        if (org.apache.commons.lang3.StringUtils.equals(shareType, "tcwb")) {
            title = R.string.share_tcwb;
        } else if (org.apache.commons.lang3.StringUtils.equals(shareType, "sinawb")) {
            title = R.string.share_sinawb;
        } else if (org.apache.commons.lang3.StringUtils.equals(shareType, "sms")) {
            title = R.string.share_mms;
        } else if (org.apache.commons.lang3.StringUtils.equals(shareType, "wxhy")) {
            title = R.string.share_wxhy;
        } else if (org.apache.commons.lang3.StringUtils.equals(shareType, "wxpyq")) {
            title = R.string.share_wxpyq;
        } else if (org.apache.commons.lang3.StringUtils.equals(shareType, "qqhy")) {
            title = R.string.share_qqhy;
        } else {
            AppUtils.log("e", " not found this type title.");
        }

        return title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareController.getInstance().ssoHandle(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Any exception is swallowed so that unregistering and super.onDestroy still run.
        try {
            ShareController.getInstance().cancelShare();
        } catch (Exception e) {
        }
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(ShareContentActivity.this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(ShareContentActivity.this);
        }
        super.onDestroy();
    }

    public void onEvent(String event) {
        if (org.apache.commons.lang3.StringUtils.equals(event, "event_finish_share_activity")) {
            finish();
        }
    }
}
