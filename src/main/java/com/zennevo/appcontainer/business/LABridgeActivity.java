/*
 * Hosts a web view whose start page comes from intent extras: an app id, a local folder plus start
 * page, or a plain URL. onCreate parses the arguments, then initViews finds the views, attaches
 * the web clients, runs the onSetupViews hook, installs the title bar and loading overlay, and
 * loads the page last. Lifecycle callbacks go to an optional listener and also fire onpageshow,
 * onpagehide and onunload events into the page. Gallery and camera results go back to page script
 * through the callback id stored in pickPhotoInfo.
 */
package com.zennevo.appcontainer.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;
import com.zennevo.appcontainer.base.BaseActivity;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PhotoResultInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appcontainer.view.LABridgeWebView;
import com.zennevo.appcontainerlib.R;
import com.zennevo.appkit.util.Logger;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.views.loading.ViewBase;
import com.zennevo.appkit.views.loading.YYLoadingView;
import com.zennevo.appkit.views.titlebar.TitleBarBase;
import com.zennevo.appkit.views.titlebar.YYTitleBarView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bellavan.imagepick.ImageItem;
import org.bellavan.imagepick.ImagePickManager;

/**
 * Base for web-container screens; subclasses can override onSetupViews, getExtraHeaders, setupBars
 * and loadStartPage.
 */
public class LABridgeActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Holds the loading view; showLoading and hideLoading toggle its visibility.
     */
    public FrameLayout topLevelView;
    protected ViewBase loadingView;
    private FrameLayout titleBarContainer;
    private TitleBarBase titleBarView;
    protected RelativeLayout centerPart;
    /**
     * Set by a plugin before it opens the gallery or camera; results are delivered only while this
     * is non-null.
     */
    private PickPhotoInfo pickPhotoInfo;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    public LABridgeWebView webView;
    /**
     * One listener, which addLifeCycleListener may turn into a chain; every use checks for null
     * first.
     */
    private ActivityLifeCycleListener lifecycleListener;
    private PluginCallback pluginCallback;
    private Map<String, BridgePlugin> registry;
    protected String webFolder;
    protected String webStartPage;
    public String url;
    protected String appId;

    /**
     * The registry is created before PluginRegistry.install receives this activity, so getRegistry
     * is already non-null at that point.
     */
    public LABridgeActivity() {
        this.registry = new HashMap();
        PluginRegistry.install(this);
    }


    /**
     * Builds the folder-plus-page or URL form; parseArgs accepts either one.
     */
    public static Intent createWebIntent(Context context, String webFolder, String webStartPage, String url) {
        Intent intent = new Intent();
        intent.setClass(context, LABridgeActivity.class);
        intent.putExtra("webFolder", webFolder);
        intent.putExtra("webStartPage", webStartPage);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Must run after setContentView. The web view is found before its clients are set, and
     * loadStartPage comes last so the clients are in place for the first load.
     */
    private void initViews() {
        this.titleBarContainer = (FrameLayout) this.findViewById(R.id.viewTitleBar);
        this.centerPart = (RelativeLayout) this.findViewById(R.id.viewCenterPart);
        this.topLevelView = (FrameLayout) this.findViewById(R.id.viewTopLevel);
        this.webView = (LABridgeWebView) this.findViewById(R.id.bridgeWebView);
        this.initWebClients();
        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        this.progressBar = (ProgressBar) this.findViewById(R.id.web_smoothprogressbar);
        // Pull-to-refresh starts disabled, so reloadIfRefreshEnabled does nothing until something
        // enables it.
        this.refreshLayout.setEnabled(false);
        this.refreshLayout.setColorSchemeResources(new int[]{R.color.pie_blue_color, R.color.pie_green_color});
        this.refreshLayout.setOnRefreshListener(this);
        this.onSetupViews();
        this.setupBars();
        this.loadStartPage();
    }

    /**
     * resolveStartUrl turns an app id into the app's "www/index.html" under AppInfo.getAppPath.
     */
    public static Intent createAppIntent(Context context, String appId) {
        Intent intent = new Intent();
        intent.setClass(context, LABridgeActivity.class);
        intent.putExtra("appId", appId);
        return intent;
    }

    /**
     * Runs on every onResume. Matching images are sent with status 0 under
     * pickPhotoInfo.callbackId. The selection is cleared even when the list is empty, so the same
     * picks are not sent again on the next resume.
     */
    private void deliverPickedImages() {
        if (ImagePickManager.hasSelection() && this.pickPhotoInfo != null) {
            List images = ImagePickManager.getSelectedImages(this.getApplicationContext());
            PhotoResultInfo resultInfo = new PhotoResultInfo();
            if (images != null && !images.isEmpty()) {
                for (int i = 0; i < images.size(); ++i) {
                    resultInfo.images.add(AppInfo.createImageInfo(((ImageItem) images.get(i)).imagePath, this.pickPhotoInfo.photoParamsInfo));
                }

                String result = AppInfo.buildResult(this.pickPhotoInfo.callbackId, 0, resultInfo, "相册选择图片succ");
                AppInfo.evaluateJs(this.getWebView(), result);
                Logger.info(result);
            }

            ImagePickManager.clearSelection(this.getApplicationContext());
        }

    }

    public SwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public LABridgeWebView getWebView() {
        return this.webView;
    }

    /**
     * Looks up a fixed id, so at most one view added through addTopView stays in centerPart.
     */
    public void removeTopView() {
        View topView = this.findViewById(R.id.yy_menu_title_view_id);
        if (topView != null) {
            this.centerPart.removeViewInLayout(topView);
        }

    }

    @Override
    public void onRefresh() {
        // Reloads the web view's current URL, not the start URL, with the spinner shown.
        if (this.getWebView() != null) {
            this.refreshLayout.setRefreshing(true);
            this.getWebView().loadUrl(this.getWebView().getUrl(), this.getExtraHeaders());
        }

    }

    /**
     * Replaces any chain built by addLifeCycleListener.
     */
    public void setLifecycleListener(ActivityLifeCycleListener listener) {
        this.lifecycleListener = listener;
    }

    /** Adds a listener beside those already set. */
    public void addLifeCycleListener(ActivityLifeCycleListener listener) {
        this.lifecycleListener = ActivityLifeCycleListener.chain(this.lifecycleListener, listener);
    }

    public void registerLifeCycleListener(ActivityLifeCycleListener listener) {
        addLifeCycleListener(listener);
    }

    public void setPickPhotoInfo(PickPhotoInfo info) {
        this.pickPhotoInfo = info;
    }

    public void setPluginCallback(PluginCallback callback) {
        this.pluginCallback = callback;
    }

    /**
     * A null argument is logged and ignored, and the previous loading view stays. The call needs
     * topLevelView, so it works only after initViews.
     */
    public void setLoadingView(ViewBase loadingView) {
        if (loadingView == null) {
            Logger.error("set loading view is null.");
        } else {
            this.loadingView = loadingView;
            this.topLevelView.removeAllViews();
            this.topLevelView.addView(this.loadingView);
        }
    }

    public void setTitleBarView(TitleBarBase titleBarView) {
        if (titleBarView == null) {
            Logger.error("set title bar is null.");
        } else {
            this.titleBarView = titleBarView;
            this.titleBarContainer.removeAllViews();
            this.titleBarContainer.addView(this.titleBarView);
        }
    }

    /**
     * Does nothing when no loading view has been set.
     */
    public void showLoading(String loadingMsg) {
        if (this.loadingView != null) {
            this.topLevelView.setVisibility(View.VISIBLE);
            this.loadingView.setMessage(loadingMsg).show();
        }

    }

    /**
     * Intent extras are read first; a saved state then overwrites all four fields, even with
     * nulls. Because && binds tighter than ||, the result is true for an app id, or a URL, or both
     * folder and page. Example: a folder alone gives false.
     */
    protected boolean parseArgs(Bundle savedState) {
        this.webFolder = this.getIntent().getStringExtra("webFolder");
        this.webStartPage = this.getIntent().getStringExtra("webStartPage");
        this.url = this.getIntent().getStringExtra("url");
        this.appId = this.getIntent().getStringExtra("appId");
        if (savedState != null) {
            this.webFolder = savedState.getString("webFolder");
            this.webStartPage = savedState.getString("webStartPage");
            this.url = savedState.getString("url");
            this.appId = savedState.getString("appId");
        }

        return !TextUtils.isEmpty(this.appId) || !TextUtils.isEmpty(this.url) || !TextUtils.isEmpty(this.webFolder) && !TextUtils.isEmpty(this.webStartPage);
    }

    /**
     * Replaces any earlier top view, since every added view gets the same id.
     */
    public void addTopView(View view) {
        this.removeTopView();
        view.setId(R.id.yy_menu_title_view_id);
        this.centerPart.addView(view);
    }

    protected void loadStartPage() {
        this.webView.loadUrl(this.resolveStartUrl(), this.getExtraHeaders());
    }

    /**
     * With false, it reloads the current URL without showing the refresh spinner.
     */
    public void reload(boolean showRefreshing) {
        if (showRefreshing) {
            this.onRefresh();
        } else {
            this.getWebView().loadUrl(this.getWebView().getUrl(), this.getExtraHeaders());
        }

    }

    protected void initWebClients() {
        this.webView.setWebViewClient(new LABridgeWebViewClient(this));
        this.webView.setWebChromeClient(new LABridgeChromeClient(this));
    }

    protected void onSetupViews() {
    }

    /**
     * Empty by default; every load and reload in this class passes this map, so an override adds
     * headers everywhere.
     */
    public Map<String, String> getExtraHeaders() {
        return new HashMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            Logger.debug("onActivityResult requestCode -- " + requestCode);
            // 11: a photo was taken with the camera
            if (11 == requestCode && this.pickPhotoInfo != null) {
                // Asks the media scanner to index the new file so it appears in the gallery.
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(new File(this.pickPhotoInfo.takePhotoPath)));
                this.sendBroadcast(scanIntent);
                PhotoResultInfo photoResultInfo = new PhotoResultInfo();
                photoResultInfo.images.add(AppInfo.createImageInfo(this.pickPhotoInfo.takePhotoPath, this.pickPhotoInfo.photoParamsInfo));
                String buildResult = AppInfo.buildResult(this.pickPhotoInfo.callbackId, 0, photoResultInfo, "拍照图片succ");
                AppInfo.evaluateJs(this.getWebView(), buildResult);
                Logger.info(buildResult);
            }


        }

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left wrapper is handled; setupBars registers this activity as its
        // listener.
        if (view.getId() == R.id.left_wrapper) {
            this.goBack();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_bridge_layout);
        // With unusable arguments the activity finishes before views, the EventBus or the listener
        // are set up.
        if (!this.parseArgs(savedInstanceState)) {
            Logger.error("error start web page .");
            this.finish();
        } else {
            this.initViews();
            if (savedInstanceState != null) {
                Logger.debug("activity is recycled - " + this.getStartUrl());
            } else {
                onFirstCreate(this);
            }

            // Registration makes onEvent receive CommonEventInfo posts; onDestroy unregisters.
            EventBus.getDefault().register(this);
            if (this.lifecycleListener != null) {
                this.lifecycleListener.onCreate();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The page gets onunload while the web view is still alive, before the teardown below.
        AppInfo.fireEvent(this.getWebView(), "onunload", null);
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onDestory();
        }

        EventBus.getDefault().unregister(this);
        if (this.webView != null) {
            // The web view is detached from its parent and emptied before destroy, and all of this
            // runs before super.onDestroy.
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
        }

        super.onDestroy();
    }

    public void onEvent(CommonEventInfo commonEventInfo) {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onEvent(commonEventInfo);
        }

        Logger.debug("LABridgeActivity onEvent ... ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onPause();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Arguments are read again from the saved state; if they are unusable, goBack is called.
        if (!this.parseArgs(savedInstanceState)) {
            Logger.error("error start web page .");
            this.goBack();
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picked images are delivered before onpageshow fires.
        this.deliverPickedImages();
        AppInfo.fireEvent(this.getWebView(), "onpageshow", null);
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onResume();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the four fields that parseArgs reads back after the activity is recreated.
        outState.putString("webFolder", this.webFolder);
        outState.putString("webStartPage", this.webStartPage);
        outState.putString("url", this.url);
        outState.putString("appId", this.appId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppInfo.fireEvent(this.getWebView(), "onpagehide", null);
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onStop();
        }

    }

    @Override
    public String getStartUrl() {
        return this.resolveStartUrl();
    }

    protected void setupBars() {
        this.setTitleBarView(new YYTitleBarView(this));
        this.titleBarView.setLeftBackMenu(this);
        this.setLoadingView(new YYLoadingView(this));
    }

    public boolean isAppIdSet() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(this.appId);
    }

    /**
     * Has side effects: an app id overwrites webFolder and webStartPage. A folder wins over a URL,
     * and an empty string is returned when neither is set.
     */
    public String resolveStartUrl() {
        String startUrl = "";
        if (!TextUtils.isEmpty(this.appId)) {
            this.webFolder = AppInfo.getAppPath(this.getApplicationContext(), this.appId) + File.separator + "www";
            this.webStartPage = "index.html";
        }

        if (!TextUtils.isEmpty(this.webFolder)) {
            if (this.webFolder.lastIndexOf("/") != this.webFolder.length() - 1) {
                this.webFolder = this.webFolder + "/";
            }

            startUrl = "file://" + this.webFolder + this.webStartPage;
        } else if (!TextUtils.isEmpty(this.url)) {
            startUrl = this.url;
        } else {
            Logger.error("error -- WebUrl is empty.");
        }

        return startUrl;
    }

    public Map<String, BridgePlugin> getRegistry() {
        return this.registry;
    }

    /**
     * Used where a reload should happen only if pull-to-refresh was turned on.
     */
    public void reloadIfRefreshEnabled() {
        if (this.refreshLayout.isEnabled()) {
            this.onRefresh();
        }

    }

    public PluginCallback getPluginCallback() {
        return this.pluginCallback;
    }

    public String getWebFolder() {
        return this.webFolder;
    }

    public String getWebUrl() {
        return this.url;
    }

    /**
     * Hides the overlay container along with the view; does nothing without a loading view.
     */
    public void hideLoading() {
        if (this.loadingView != null) {
            this.topLevelView.setVisibility(View.GONE);
            this.loadingView.hide();
        }

    }

    public TitleBarBase getTitleBar() {
        return this.titleBarView;
    }
}
