/*
 * Implemented by the Temp pages and PageSupport, which render on the page, and by the view model's
 * controller, which turns each call into an event for the page to observe.
 */
package com.renvonia.common.base.page.view;

import com.renvonia.common.base.viewstate.ViewState;

/**
 * What a request callback drives: the page's state, its toasts and its message dialogs.
 */
public interface PageView {
    void showState(ViewState state);

    void showContent();

    void showEmpty();

    /** Undoes the loading state a request showed. */
    void resetState();

    /** Marks the page's load finished (pull-to-refresh and load-more stop). */
    void setFinished(boolean finished);

    void showToast(int msgId);

    void showToast(String msg);

    void showMessage(String msg);

    void showChoices(String msg, String[] choices, String[] actions);
}
