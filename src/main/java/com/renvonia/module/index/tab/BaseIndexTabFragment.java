/*
 * Base of the home tab pages: after the view binds, it takes the state object from its view model
 * and creates a TabNavigator for itself. onResume, onPause and onHiddenChanged all feed
 * onTabVisibilityChanged. That method refreshes only when visibility goes from hidden to shown, so
 * a tab reloads each time it is switched to or the screen comes back, and the login entry is
 * updated with the current login state just before.
 */
package com.renvonia.module.index.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.page.BizFragment;

/**
 * A page of the home tabs: it keeps its view model's state, refreshes when its tab shows
 * (visibility follows the tab and the screen), and reports under its page code.
 */
public abstract class BaseIndexTabFragment<VM extends BaseTabViewModel<S>, S> extends BizFragment<VM> {
    /** The login services: the accounts signed in on this device. */
    static final String LOGIN_ENTRY = "yylc://app.example/account/manage";
    protected S state;
    protected TabNavigator navigator;
    /**
     * Last visibility seen; a refresh runs only when this goes from false to true, so repeated
     * show calls do not reload twice.
     */
    private boolean tabVisible;

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        state = getViewModel().state;
        navigator = new TabNavigator(this);
    }

    @Override
    public void onViewModelObserver() {
    }

    public View findViewById(int id) {
        return getRootView().findViewById(id);
    }

    /** Called by the home screen when the tab (or the screen) shows or hides. */
    public void onTabVisibilityChanged(boolean visible) {
        if (visible && !tabVisible && getViewModel() != null) {
            showLoginEntry(AccountUtil.isLogin(getContext()), LOGIN_ENTRY);
            getViewModel().refresh();
        }
        tabVisible = visible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab stays hidden on resume, so only the shown tab refreshes; the others reload
        // later, when onHiddenChanged shows them.
        if (!isHidden()) onTabVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onTabVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onTabVisibilityChanged(!hidden);
    }

    /** Shows the login services entry (a link) where the page has one. */
    protected void showLoginEntry(boolean isLogin, String entry) {
    }

    /** dark: dark status bar text on a light page. */
    protected void setStatusBarTheme(boolean dark) {
        setStatusBarDark(dark);
    }

    protected abstract String getPageCode();
}
