/*
 * Builds one YYNoDataLayout inside the given container on demand and toggles it. showEmpty() with
 * no arguments uses the default icon and hint.
 */
package com.renvonia.module.base.page.empty;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.module.base.R;
import com.renvonia.module.base.page.views.YYNoDataLayout;

/**
 * Shows a full-size no-data block over the container.
 */
public class DataEmptyView implements DataEmpty {
    private final ViewGroup container;
    private YYNoDataLayout emptyView;

    public DataEmptyView(@NonNull ViewGroup container) {
        this.container = container;
    }

    @Override
    public void showEmpty() {
        showEmpty(R.drawable.ic_data_empty, "暂无数据");
    }

    @Override
    public void showEmpty(int iconResId, String hint) {
        // Rebuilt when the old view has been removed from this container or moved elsewhere, so a
        // detached view is never reused.
        if (emptyView == null || emptyView.getParent() != container) {
            emptyView = new YYNoDataLayout(container.getContext());
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            emptyView.setButtonVisible(false);
            container.addView(emptyView);
        }
        // A 0 icon and a null hint fall back to the defaults, so callers can override just one of
        // them.
        emptyView.setIconResource(iconResId == 0 ? R.drawable.ic_data_empty : iconResId);
        emptyView.setHintText(hint == null ? "暂无数据" : hint);
        // Brought to the front so it covers siblings added after it. The container is made visible
        // as well, in case it was hidden.
        emptyView.bringToFront();
        emptyView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        // Only hides the block; the container keeps the visibility that showEmpty gave it.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
