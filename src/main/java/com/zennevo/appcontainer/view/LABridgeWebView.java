/*
 * A WebView that every constructor sets up the same way through init. It turns on JavaScript,
 * database, geolocation and DOM storage, and keeps their files and the app cache in the app's
 * private database directory. It also appends an app tag and version to the user agent and binds a
 * download listener to this view.
 */
package com.zennevo.appcontainer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appkit.util.DeviceInfo;

public class LABridgeWebView extends WebView {

    @SuppressWarnings("deprecation")
    public LABridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public LABridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LABridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        configureSettings();
    }

    @SuppressLint("NewApi")
	private void configureSettings() {
        // An initial scale of 0 leaves the starting zoom to the WebView default.
        this.setInitialScale(0);
        this.setVerticalScrollBarEnabled(false);
        // This runs during construction, so an override of shouldRequestFocus sees the subclass's
        // fields before their initializers have run.
        if (shouldRequestFocus()) {
            this.requestFocusFromTouch();
        }
        WebSettings settings = this.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // getDir with mode 0 creates the directory if needed, private to the app; one path serves
        // databases, geolocation and the app cache.
        String dir = getContext().getDir("database", 0).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        // 15 * 1024 * 1024 = 15,728,640 bytes.
        settings.setAppCacheMaxSize(15 * 1024 * 1024);
        settings.setAppCachePath(getContext().getDir("database", 0).getPath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String appNameInfo = " lyWb;" + DeviceInfo.getUserAgentTag(getContext()) + " WinClient/" + AppInfo.getVersionName(getContext());

        String ua = settings.getUserAgentString();
        // The tag is appended, so the default user agent stays in front and the leading space in
        // appNameInfo separates the two.
        settings.setUserAgentString(ua + appNameInfo);

        setDownloadListener(new LABridgeDownloadListener(this));
    }

    protected boolean shouldRequestFocus() {
        return true;
    }
}
