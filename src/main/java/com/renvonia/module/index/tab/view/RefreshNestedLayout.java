/*
 * FrameLayout that holds one optional refresh listener and calls it whenever refresh() is invoked;
 * subclasses share the protected listener field.
 */
package com.renvonia.module.index.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout whose content can be pulled to refresh; the listener hears each refresh. */
public class RefreshNestedLayout extends FrameLayout {
    protected OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Replaces any earlier listener; passing null turns refresh() into a no-op.
        refreshListener = listener;
    }

    public void refresh() {
        // Each call fires onRefresh exactly once, with nothing to start unless a listener is set.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
