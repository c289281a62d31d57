/*
 * Page base that binds a view model which also owns the page's state object.
 */
package com.renvonia.module.base.page.viewstore;

import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.common.base.page.Retry;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.BizViewModel;

/**
 * A page whose view model keeps the page's state (VS: its fields and the live events the page
 * observes); mViewModel and mViewState are set before the views are bound.
 */
public abstract class ViewStateActivity<VM extends BizViewModel & ViewStateActivity.StateOwner<VS>, VS> extends BizActivity<VM> {

    /**
     * Cached result of getViewModel(); null until beforeViewBind has run.
     */
    protected VM mViewModel;
    protected VS mViewState;
    protected DataEmpty dataEmptyView;
    protected Retry retryView;

    /** A view model that keeps a page state. */
    public interface StateOwner<VS> {
        VS getViewState();
    }

    @Override
    public void beforeViewBind() {
        super.beforeViewBind();
        mViewModel = getViewModel();
        // Read only once, so if the view model swaps its state object later, mViewState still
        // points to the old one.
        mViewState = mViewModel.getViewState();
    }
}
