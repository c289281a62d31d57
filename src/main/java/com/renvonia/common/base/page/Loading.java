/*
 * PageSupport shows the layer for a LOADING state and the dialog for a loading event. Its
 * resetState calls both hideLoading and dismissDialog, so either form gets undone.
 */
package com.renvonia.common.base.page;

/**
 * Loading indicator of a page: a blocking dialog or a layer over the page body.
 */
public interface Loading {
    void showDialog();

    void showDialog(int type, String text);

    void showDialog(int type, String text, int iconResId);

    void dismissDialog();

    void showLoading();

    void showPageLoading();

    void showLoading(int type, String text);

    void hideLoading();
}
