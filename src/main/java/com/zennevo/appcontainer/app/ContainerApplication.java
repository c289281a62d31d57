/*
 * Application subclass that lets code holding only the Application reach the shared page stack.
 */
package com.zennevo.appcontainer.app;

import android.app.Application;

/** Application base of an app that hosts container pages. */
public class ContainerApplication extends Application {

    public PageManager getPageManager() {
        return PageManager.getInstance();
    }
}
