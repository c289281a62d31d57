/*
 * Base view model for module pages. getContext returns the context held by AppContextHolder, not a
 * page's.
 */
package com.renvonia.module.base.page;

import android.content.Context;

import com.renvonia.common.base.page.viewmodel.BaseViewModel;
import com.renvonia.module.base.AppContextHolder;

/**
 * View model of the module pages; retry() runs when the user taps the network-error layer's
 * retry button, and reloads what the page shows in the subclasses that load data.
 */
public class BizViewModel extends BaseViewModel {

    /**
     * Empty by default, so a subclass that does not override it makes the retry tap do nothing.
     */
    public void retry() {
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }
}
