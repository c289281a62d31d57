/*
 * A frame that can show a no-data view in place of a content view. The no-data view is created and
 * added on first use, and clicks on it go to a NoDataRetryListener that receives this view.
 * hideAll hides whichever of the two views exist, and a refresh listener can be stored on the
 * view.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.view.OnRefreshListener;

public class RequestStateView extends FrameLayout
{

    private View contentView;
    private View noDataView;

    OnRefreshListener refreshListener;

    public RequestStateView(Context context)
    {
        super(context);
        init(context);
    }

    public RequestStateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public RequestStateView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {

    }


    /**
     * Lazy creation means the extra child is added only once, on the first showNoData call.
     */
    private void ensureNoDataView()
    {
        if (noDataView == null)
        {
            noDataView = new NoDataNetworkView(getContext());
            noDataView.setOnClickListener(new NoDataRetryListener(this));
            addView(noDataView);
        }
    }

    public void showNoData()
    {
        ensureNoDataView();
        noDataView.setVisibility(VISIBLE);
        // contentView may be null, so its visibility changes only when it exists.
        if (contentView != null)
            contentView.setVisibility(GONE);
    }

    public void hideAll()
    {
        if (contentView != null)
            contentView.setVisibility(GONE);
        // Either view may be absent, so each is checked before hiding; with neither set, this does
        // nothing.
        if (noDataView != null)
            noDataView.setVisibility(GONE);

    }

    /**
     * Replaces any earlier listener; null is stored as is.
     */
    public void setOnRefreshListener(OnRefreshListener listener)
    {
        this.refreshListener = listener;
    }

}
