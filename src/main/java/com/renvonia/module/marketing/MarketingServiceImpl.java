package com.renvonia.module.marketing;

/** No remote tab theme is kept in this build: the home screen gets the local tabs. */
public class MarketingServiceImpl implements MarketingService {
    @Override
    public void loadTabConfig(TabConfigCallback callback) {
        callback.onTabConfigLoaded(null, null);
    }
}
