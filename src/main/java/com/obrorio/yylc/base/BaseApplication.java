/*
 * Sets up the application at start. It publishes itself through two static fields, names the home
 * screen class, and then runs the StoragePaths, ApiUrls and ModuleRegistry init calls in turn.
 */
package com.obrorio.yylc.base;

import com.zennevo.appcontainer.app.ContainerApplication;

import com.obrorio.yylc.config.ApiUrls;
import com.renvonia.module.base.ModuleRegistry;

/**
 * The application object; screens read it statically to find the home screen class.
 */
public class BaseApplication extends ContainerApplication {
    public static BaseApplication instance;
    /** Same object as {@link #instance}. */
    public static BaseApplication app;

    public Class homeTabActivityClass;

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the init calls, so code they run can already reach the application
        // statically.
        instance = this;
        app = this;
        homeTabActivityClass = com.obrorio.yylc.activity.home.HomeTabActivity.class;
        StoragePaths.init(this);
        ApiUrls.init(this);
        ModuleRegistry.init(this);
    }
}
