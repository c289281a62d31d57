/*
 * Plain tab with its own title text and the page code the base reports under.
 */
package com.renvonia.module.index.tab;

/** The 发现 tab. */
public class DiscoveryFragment extends PlainTabFragment {
    @Override
    protected String getTitle() {
        return "发现";
    }

    @Override
    protected String getPageCode() {
        return "APP_DISCOVERY";
    }
}
