/*
 * Plain tab giving its title text and the page code used for reporting.
 */
package com.renvonia.module.index.tab;

/** The 首页 tab. */
public class HomeFragment extends PlainTabFragment {
    @Override
    protected String getTitle() {
        return "首页";
    }

    @Override
    protected String getPageCode() {
        return "APP_HOME";
    }
}
