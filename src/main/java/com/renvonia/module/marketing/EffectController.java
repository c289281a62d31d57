/*
 * Lifecycle contract for marketing effects: load theme data, supply the tab-bar theme, show
 * effects in a container, and control playback.
 */
package com.renvonia.module.marketing;

import android.view.ViewGroup;

/**
 * 营销活动控制
 * <p>
 */

public interface EffectController {
    void load();

    void requestTabbar(ThemeCallback callback);

    void show(ViewGroup container);

    void start();

    void pause();

    void stop();

    interface ThemeCallback {
        void onTabbarReady(ThemeConfig tabbarConfig, String path);
    }
}
