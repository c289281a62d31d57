/*
 * Shows a full-screen, undimmed dialog that hosts a transparent web page, either a remote URL or a
 * local HTML file built from a directory and file name. The Builder collects these values, copies
 * them into the arguments bundle and shows the dialog in one build() call. The page loads in a
 * child BizWebViewFragment tagged with the resolved URL, so a recreated dialog rebuilds its
 * settings from the arguments and finds the same fragment again. A listener records the market id
 * on each page start and retries failed loads twice before closing. An EventMessage named
 * "disMissMarkDialog" also closes it.
 */
package com.renvonia.module.marketing.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.renvonia.common.base.web.biz.fragment.BizWebViewFragment;
import com.renvonia.module.base.page.BizDialogFragment;
import com.renvonia.module.home.R;
import com.syvilor.common.web.webcontainer.WebViewClientListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.syvilor.common.event.message.EventMessage;

public class GlobalMarketWebDialog extends BizDialogFragment {

    private BizWebViewFragment webFragment;
    private Builder builder;
    /**
     * Errors counted across the retries for this dialog instance; it is never reset, even after a
     * page loads.
     */
    private int errorCount = 0;
    /**
     * Passed to showWithTag in Builder.build().
     */
    private final static String DIALOG_TAG = "营销活动弹窗";

    /**
     * 全屏显示，背景不变暗
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.0F;
            window.setAttributes(attributes);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_global_market;
    }

    @Override
    public void beforeViewBind() {
        super.beforeViewBind();
    }

    /**
     * 视图指令之后（初始化页面数据）
     */
    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // A null state means first creation, so the web fragment is made and added; otherwise the
        // child fragment manager has restored it and it is looked up by its tag.
        if (savedInstanceState == null) {
            webFragment = new BizWebViewFragment();

            Bundle bundle = new Bundle();
            bundle.putString("url", getUrl());
            bundle.putBoolean("showProgress", false);
            bundle.putBoolean("transparent", true);
            webFragment.setArguments(bundle);
            // The resolved URL is the fragment tag, so the lookup on restore only works because
            // getUrl() rebuilds the same string from the arguments.
            getChildFragmentManager().beginTransaction().replace(R.id.web_container, webFragment, getUrl()).commit();
        } else {
            webFragment = (BizWebViewFragment) getChildFragmentManager().findFragmentByTag(getUrl());
        }

        // Attached on both branches so a restored web fragment also gets the retry and recording
        // behaviour.
        webFragment.setWebViewClientListener(new WebViewClientListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // builder is non-null here because getUrl() in afterViewBind set or restored it.
                MarketingRecorder.getInstance().recordShown(builder.marketId);
            }

            /**
             * 网页接收到错误，自动重试二次
             * */
            @Override
            public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Trace: first error sets the count to 1 and reloads, the second sets it to 2 and
                // reloads, the third closes the dialog.
                if (errorCount < 2) {
                    errorCount ++;
                    view.loadUrl(failingUrl);
                }else{
                    dismiss();
                }
                return true;
            }

            @Override
            public boolean onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                return false;
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                return false;
            }
        });
    }

    @Override
    public void onViewModelObserver() {

    }

    @Override
    public void bindView(View rootView) {

    }


    /**
     * Entry point: chain the setters, then call build(), which both creates and shows the dialog.
     */
    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    /**
     * Used when the framework recreated the dialog without a builder; the bundle keys match those
     * written in build().
     */
    private void restoreBuilder() {
        builder = new Builder(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            builder.url = args.getString("url");
            builder.baseDir = args.getString("baseDir");
            builder.fileName = args.getString("fileName");
            builder.marketId = args.getString("marketId");
        }
    }

    /**
     * 获取要加载的网页地址或者本地地址
     */
    public String getUrl() {
        // Restores lazily, since afterViewBind calls this before anything else reads builder.
        if (builder == null) {
            restoreBuilder();
        }
        String url = builder.url;
        String baseDir = builder.baseDir;
        String fileName = builder.fileName;
        // A non-empty baseDir wins over url, which is only used when there is no directory.
        if (!TextUtils.isEmpty(baseDir)) {
            // Appends a missing trailing slash, e.g. "/sdcard/act" becomes "/sdcard/act/".
            if (baseDir.lastIndexOf("/") != baseDir.length() - 1) {
                baseDir += "/";
            }
            if (baseDir.startsWith("file://")) {
                url = baseDir + fileName;
            } else {
                url = "file://" + baseDir + fileName;
            }
        } else if (TextUtils.isEmpty(url)) {
            // A null url becomes "", which is also the fragment tag.
            url = "";
        }
        return url;
    }


    /**
     * 自定义事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if ("disMissMarkDialog".equals(eventMessage.name)) {
            dismiss();
        }
    }

    public static class Builder {

        private FragmentActivity activity;
        private String url;
        private String baseDir;
        private String fileName;
        private String marketId;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBaseDir(String baseDir) {
            this.baseDir = baseDir;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setMarketId(String marketId) {
            this.marketId = marketId;
            return this;
        }

        /**
         * builder is assigned before the dialog is shown so getUrl() needs no restore, and the
         * same values go into the arguments for later recreation.
         */
        public GlobalMarketWebDialog build() {
            GlobalMarketWebDialog dialog = new GlobalMarketWebDialog();
            dialog.builder = this;
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("baseDir", baseDir);
            args.putString("fileName", fileName);
            args.putString("marketId", marketId);
            dialog.setArguments(args);
            dialog.showWithTag(activity, DIALOG_TAG);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
