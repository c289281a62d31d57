/*
 * Shows or hides a page's empty-data layer, with an optional icon and hint.
 */
package com.renvonia.common.base.page;

/**
 * Empty-data layer of a page.
 */
public interface DataEmpty {
    void showEmpty();

    void showEmpty(int iconResId, String hint);

    void hideEmpty();
}
