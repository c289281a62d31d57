/*
 * Fluent builder: each setter returns the StatusBar so calls can chain, and build() comes last to
 * apply the chosen padding view and dark mode.
 */
package com.renvonia.common.base.page;

import android.view.View;

/**
 * Status bar settings of a page, applied by build().
 */
public interface StatusBar {
    /** The view that takes the status bar's height, drawn in the given colour (-1 keeps its own). */
    StatusBar setPaddingView(View paddingView, int color);

    /** Dark icons on a light bar; alpha is the shade laid over the bar where dark icons are not supported. */
    StatusBar setDarkMode(boolean darkMode, float alpha);

    StatusBar build();
}
