/*
 * Fragment base with the same wiring as TempActivity, spread over the fragment lifecycle. The view
 * model is obtained in onCreate and the view is built in onCreateView. Binding and event
 * observation happen in onViewCreated. PageView calls delegate to a PageSupport fed by the
 * subclass's PageHelpers getters. Because the view model comes from the fragment's own store, each
 * fragment gets its own instance and no launch extras.
 */
package com.renvonia.common.base.page.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.common.base.page.Loading;
import com.renvonia.common.base.page.MessageDialog;
import com.renvonia.common.base.page.OnRetryClickListener;
import com.renvonia.common.base.page.Retry;
import com.renvonia.common.base.page.StatusBar;
import com.renvonia.common.base.page.TitleBar;
import com.renvonia.common.base.page.Toast;
import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.page.viewmodel.BaseViewModel;
import com.renvonia.common.base.viewstate.ViewState;

/**
 * Fragment counterpart of TempActivity.
 */
public abstract class TempFragment<VM extends BaseViewModel> extends Fragment
        implements PageHelpers, PageView, OnRetryClickListener {

    protected TitleBar titleBar;
    protected Loading loading;
    protected MessageDialog messageDialog;
    protected Retry retry;
    protected DataEmpty dataEmpty;
    protected Toast toast;
    protected StatusBar statusBar;

    private VM viewModel;
    private View rootView;
    private View contentView;
    /**
     * Holds this as its PageHelpers; helpers are read each time they are used, so they may be
     * created after construction.
     */
    private final PageSupport pageSupport = new PageSupport(this);

    public abstract int getLayoutId();

    public void beforeViewBind() {
    }

    public abstract void bindView(View contentView);

    public abstract void afterViewBind(View contentView, Bundle savedInstanceState);

    public abstract void onViewModelObserver();

    /**
     * Returning null makes the layout the fragment's whole view. A container returned here must be
     * empty, since its first child is taken as the content.
     */
    protected ViewGroup createRootView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the view model exists in every view hook.
        viewModel = PageSupport.obtain(this, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beforeViewBind();
        ViewGroup body = createRootView();
        if (body == null) {
            // container supplies layout params without the view being attached to it; the returned
            // view is the one the fragment shows.
            contentView = inflater.inflate(getLayoutId(), container, false);
            rootView = contentView;
        } else {
            inflater.inflate(getLayoutId(), body, true);
            contentView = body.getChildAt(0);
            // The topmost view above body is what the fragment returns as its view.
            rootView = body.getRootView();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses contentView, not the view argument: with a container, the argument is the whole
        // tree, while contentView is only the page's layout.
        bindView(contentView);
        afterViewBind(contentView, savedInstanceState);
        if (viewModel != null) {
            // Observed with the fragment as lifecycle owner, and only after binding, so rendered
            // events find the views in place.
            pageSupport.observe(this, viewModel, this);
        }
        onViewModelObserver();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public View getRootView() {
        return rootView;
    }

    public View getContentView() {
        return contentView;
    }

    public PageView getPageView() {
        return pageSupport;
    }

    @Override
    public void showState(ViewState state) {
        pageSupport.showState(state);
    }

    @Override
    public void showContent() {
        pageSupport.showContent();
    }

    @Override
    public void showEmpty() {
        pageSupport.showEmpty();
    }

    @Override
    public void resetState() {
        pageSupport.resetState();
    }

    @Override
    public void setFinished(boolean finished) {
        pageSupport.setFinished(finished);
    }

    @Override
    public void showToast(int msgId) {
        pageSupport.showToast(msgId);
    }

    @Override
    public void showToast(String msg) {
        pageSupport.showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        pageSupport.showMessage(msg);
    }

    @Override
    public void showChoices(String msg, String[] choices, String[] actions) {
        pageSupport.showChoices(msg, choices, actions);
    }
}
