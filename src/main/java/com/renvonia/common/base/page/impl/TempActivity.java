/*
 * Activity base that does a page's wiring. It obtains the view model named by its type argument,
 * builds and sets the content view, and calls the subclass hooks in a fixed order. It then
 * subscribes PageSupport to the view model's events. All its PageView methods delegate to one
 * PageSupport, which reads the helper fields through the PageHelpers getters a subclass
 * implements, so events from the view model and direct calls on the page render the same way.
 */
package com.renvonia.common.base.page.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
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
 * Page base: gets its view model (the type argument), lays its layout into the body that
 * createRootView gives (or as the whole content), then bindView, afterViewBind and
 * onViewModelObserver. It renders the view model's page events through its helpers.
 */
public abstract class TempActivity<VM extends BaseViewModel> extends AppCompatActivity
        implements PageHelpers, PageView, OnRetryClickListener {

    /**
     * Helper slots for subclasses. PageSupport sees them only through the PageHelpers getters, so
     * a subclass must return them from there.
     */
    protected TitleBar titleBar;
    protected Loading loading;
    protected MessageDialog messageDialog;
    protected Retry retry;
    protected DataEmpty dataEmpty;
    protected Toast toast;
    protected StatusBar statusBar;

    private VM viewModel;
    private View rootView;
    private View pageContentView;
    /**
     * Created before any helper exists; this works because PageSupport asks for the helpers each
     * time it uses them.
     */
    private final PageSupport pageSupport = new PageSupport(this);

    public abstract int getLayoutId();

    public void beforeViewBind() {
    }

    public abstract void bindView(View contentView);

    public abstract void afterViewBind(View contentView, Bundle savedInstanceState);

    public abstract void onViewModelObserver();

    /** The container the page's layout goes into; null lays the layout out as the whole content. */
    protected ViewGroup createRootView() {
        return null;
    }

    /**
     * Defaults to true, so the title bar is hidden unless a subclass returns false.
     */
    protected boolean isTitleBarHidden() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before any hook runs, so beforeViewBind and bindView can already use
        // getViewModel; it is null when no view model type argument is found.
        viewModel = PageSupport.obtain(this, this);
        beforeViewBind();
        View contentView;
        ViewGroup body = createRootView();
        if (body == null) {
            // Inflated with no parent, so the page's layout itself becomes the content view.
            contentView = getLayoutInflater().inflate(getLayoutId(), null, false);
            rootView = contentView;
        } else {
            // Attached into body, so body must be empty beforehand: its child 0 is taken as the
            // page's layout, and the top of body's view tree becomes the content view.
            getLayoutInflater().inflate(getLayoutId(), body, true);
            contentView = body.getChildAt(0);
            rootView = body.getRootView();
        }
        // Both branches end here, so rootView is what the window shows.
        setContentView(rootView);
        pageContentView = contentView;
        // Hook order: bindView finds the views and afterViewBind fills them before observation
        // starts, so rendered events meet views that are already bound; onViewModelObserver comes
        // last for the subclass's own observers.
        bindView(contentView);
        afterViewBind(contentView, savedInstanceState);
        if (viewModel != null) {
            pageSupport.observe(this, viewModel, this);
        }
        onViewModelObserver();
        // getTitleBar may be null. The hide runs after all the hooks, so a title set in them is
        // still hidden unless isTitleBarHidden returns false.
        if (isTitleBarHidden() && getTitleBar() != null) {
            getTitleBar().hide();
        }
    }

    public VM getViewModel() {
        return viewModel;
    }

    /** The page's whole view tree (title bar, body and float layer where there are). */
    public View getRootView() {
        return rootView;
    }

    /** The page's own layout. */
    public View getContentView() {
        return pageContentView;
    }

    /**
     * Both accessors return the activity itself, giving it the same getActivity and getContext a
     * Fragment has.
     */
    public FragmentActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * The same object that the PageView methods here delegate to.
     */
    public PageView getPageView() {
        return pageSupport;
    }

    /**
     * True once setFinished(true) has arrived, either called directly or as the view model's
     * finished event.
     */
    public boolean isFinished() {
        return pageSupport.isFinished();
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

    /**
     * Opens the blocking loading dialog rather than the page layer; hideLoading closes either one.
     */
    public void showLoading() {
        if (getLoading() != null) getLoading().showDialog();
    }

    public void hideLoading() {
        pageSupport.resetState();
    }
}
