/*
 * Ties a PullRefreshLayout to paged loading. A pull calls onLoadPage with the first page number;
 * the subclass fetches and hands the result to handlePageData, which fills the adapter and
 * advances currentPage. The spinner stops when the page reports finished or shows any non-loading
 * state. The empty overlay is either the base page's DataEmpty or a custom layout inflated once
 * into the float layer.
 */
package com.renvonia.module.base.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.adapter.auto.BaseAutoRecyclerAdapter;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.R;
import com.syvilor.common.pullrefresh.PullRefreshLayout;
import com.syvilor.common.pullrefresh.api.RefreshContext;
import com.syvilor.common.pullrefresh.listener.OnRefreshListener;

import java.util.List;

/**
 * A module page of a paged list under pull-to-refresh (layout pull_refresh_common_recycleview or
 * one with the same ids): pulling down loads the first page, and an empty list shows the page's
 * empty layout.
 */
public abstract class BizPullRefreshActivity<VM extends BizViewModel> extends BizActivity<VM> {
    /**
     * The default first page number, and the starting value of currentPage.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * Null until bindView runs, which is why the finish paths check it.
     */
    protected PullRefreshLayout refreshLayout;
    private View emptyView;

    /** Loads the page of the list with that number, FIRST_PAGE on a refresh. */
    protected abstract void onLoadPage(int pageNum);

    /** The number of the first page, FIRST_PAGE unless the page's paging starts elsewhere. */
    protected int getFirstPageIndex() {
        return FIRST_PAGE;
    }

    /** The layout shown over the list while it is empty; 0 for the common empty view. */
    protected int getEmptyLayoutId() {
        return 0;
    }

    /** The number of the page the next load-more asks for. */
    protected int currentPage = FIRST_PAGE;

    /**
     * Puts a loaded page into the list: the first page replaces it (an empty one shows the empty
     * layout), a later one is appended; load-more stays on while there is a next page.
     */
    protected <T> void handlePageData(boolean next, int pageNum, List<T> items, BaseAutoRecyclerAdapter<T, ?> adapter) {
        // Any page number at or below the first page index counts as a refresh, so the adapter is
        // cleared before the items are added.
        if (pageNum <= getFirstPageIndex()) {
            adapter.clear();
            // The empty state is decided only on the first page; an empty later page leaves the
            // list and the overlay as they were.
            setErrorViewVisible(items == null || items.isEmpty());
        }
        if (items != null) {
            adapter.addAll(items);
        }
        // Takes pages as consecutive: loading page 3 sets currentPage to 4, whatever was asked for
        // before.
        currentPage = pageNum + 1;
        adapter.setHasFooter(next);
    }

    /** Reads the page's launch extras before its views are bound. */
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs ahead of super.onCreate. A missing bundle becomes an empty Bundle, so overrides
        // never get null.
        parseExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View rootView) {
        // The layout must contain pull_refresh_layout; otherwise findViewById gives null and the
        // next call throws.
        refreshLayout = findViewById(R.id.pull_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshContext refreshContext) {
                // Every pull reloads from the first page and never from currentPage.
                onLoadPage(getFirstPageIndex());
            }
        });
    }

    @Override
    public void onViewModelObserver() {
    }

    @Override
    public void setFinished(boolean finished) {
        super.setFinished(finished);
        // Only a finished load stops the spinner; setFinished(false) leaves it running.
        if (finished && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showState(ViewState state) {
        super.showState(state);
        // Any state other than LOADING, such as an error or content, stops the pull spinner, so it
        // does not keep spinning after the load.
        if (state.getType() != ViewState.LOADING && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /** Shows or hides the empty layout over the list. */
    public void setErrorViewVisible(boolean visible) {
        // With no custom layout, the base page's DataEmpty shows or hides its own block.
        if (getEmptyLayoutId() == 0) {
            if (visible) getDataEmpty().showEmpty(); else getDataEmpty().hideEmpty();
            return;
        }
        // Inflated on first use with attachToRoot false and then added by hand into
        // activity_common_float_layout. Later calls reuse it and only switch its visibility.
        if (emptyView == null) {
            ViewGroup floatLayer = findViewById(R.id.activity_common_float_layout);
            emptyView = LayoutInflater.from(this).inflate(getEmptyLayoutId(), floatLayer, false);
            floatLayer.addView(emptyView);
        }
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
