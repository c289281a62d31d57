/*
 * Plain tab that supplies its title text and the page code its base reports under.
 */
package com.renvonia.module.index.tab;

/** The 资产 tab. */
public class AssetsFragment extends PlainTabFragment {
    @Override
    protected String getTitle() {
        return "资产";
    }

    @Override
    protected String getPageCode() {
        return "APP_ASSETS";
    }
}
