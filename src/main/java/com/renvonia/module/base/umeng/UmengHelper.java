/*
 * Eagerly created singleton holding a single flag.
 */
package com.renvonia.module.base.umeng;

/**
 * Start of the page analytics, called by every module page. This build carries no analytics SDK,
 * so there is nothing to start.
 */
public class UmengHelper {
    private static final UmengHelper INSTANCE = new UmengHelper();
    private boolean initialized;

    public static UmengHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Only marks the instance as initialized, so repeat calls change nothing.
        initialized = true;
    }
}
