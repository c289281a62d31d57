/*
 * Plain tab giving its title text and the page code the base reports under.
 */
package com.renvonia.module.index.tab;

/** The 投资 tab. */
public class ProductNewFragment extends PlainTabFragment {
    @Override
    protected String getTitle() {
        return "投资";
    }

    @Override
    protected String getPageCode() {
        return "APP_PRODUCT";
    }
}
