/*
 * PageSupport reads every helper through these getters each time it needs one, rather than caching
 * them, and checks each for null. A page can therefore create its helpers lazily, and a missing
 * helper just skips that part of the rendering.
 */
package com.renvonia.common.base.page.impl;

import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.common.base.page.Loading;
import com.renvonia.common.base.page.MessageDialog;
import com.renvonia.common.base.page.Retry;
import com.renvonia.common.base.page.StatusBar;
import com.renvonia.common.base.page.TitleBar;
import com.renvonia.common.base.page.Toast;

/**
 * The helpers a Temp page builds on first access; a getter may answer null before the page's views
 * exist.
 */
public interface PageHelpers {
    TitleBar getTitleBar();

    Loading getLoading();

    MessageDialog getMessageDialog();

    Retry getRetry();

    DataEmpty getDataEmpty();

    Toast getToast();

    StatusBar getStatusBar();
}
