/*
 * Contract for loading home-screen marketing settings, answered through a callback.
 */
package com.renvonia.module.marketing;

/** Marketing settings of the home screen, such as the tab bar theme. */
public interface MarketingService {

    /**
     * The callback may run before this method returns, as MarketingServiceImpl does with the
     * cached theme.
     */
    void loadTabConfig(TabConfigCallback callback);

    interface TabConfigCallback {
        /** config null: no theme, the local tabs apply; imagePath is the theme's folder */
        void onTabConfigLoaded(MarketingTabConfig config, String imagePath);
    }
}
