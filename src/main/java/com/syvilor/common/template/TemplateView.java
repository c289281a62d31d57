/*
 * A base for one plate: createView inflates the subclass's layout and then calls initViews, so
 * findView already works inside initViews. Before createView, findView gives null and
 * setVisibility does nothing. The context is fixed at construction, and restore only keeps the
 * given bundle in this object. The resume, pause and destroy hooks do nothing unless a subclass
 * overrides them.
 */
package com.syvilor.common.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

/**
 * One plate of a template page: it inflates its layout, finds its views and binds the plate's
 * JSON data; the page passes on its life (resume, pause, destroy) and saved state.
 */
public abstract class TemplateView {

    private final Context context;
    private View contentView;
    private Bundle savedState;

    public TemplateView(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindData(JSON json);

    /** Inflates the plate into parent's layout params and finds its views. */
    public View createView(ViewGroup parent) {
        // attachToRoot is false, so parent supplies the layout params but the view is not added;
        // the caller must add the returned view itself.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initViews();
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows or hides the whole plate. */
    public void setVisibility(int visibility) {
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }

    public View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Keeps the state the page saved for this plate. */
    public void restore(Bundle state) {
        savedState = state;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
