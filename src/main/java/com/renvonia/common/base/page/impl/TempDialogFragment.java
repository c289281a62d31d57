/*
 * DialogFragment base for a dialog page. onCreate obtains the view model named by the type
 * argument from this fragment's own store, and onCreateView inflates the layout. onViewCreated
 * then runs bindView, afterViewBind and onViewModelObserver on that layout. Unlike TempActivity it
 * has no PageSupport, so the view model's page events are observed only by what the subclass sets
 * up in onViewModelObserver. Dismissal is reported through one optional listener.
 */
package com.renvonia.common.base.page.impl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.page.viewmodel.BaseViewModel;

/**
 * Dialog page base: its layout, bindView, afterViewBind and onViewModelObserver, like TempActivity.
 */
public abstract class TempDialogFragment<VM extends BaseViewModel> extends DialogFragment implements DialogPage {

    public interface OnDismissListener {
        void onDismiss();
    }

    private VM viewModel;
    private View rootView;
    private OnDismissListener onDismissListener;

    public abstract int getLayoutId();

    public void beforeViewBind() {
    }

    public abstract void bindView(View rootView);

    public abstract void afterViewBind(View rootView, Bundle savedInstanceState);

    public abstract void onViewModelObserver();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment is not an Activity, so this view model gets no extras; passing this as the
        // owner scopes the view model to this dialog.
        viewModel = PageSupport.obtain(this, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beforeViewBind();
        // Inflated against container without attaching it; the returned view is the one the
        // fragment shows.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(rootView);
        afterViewBind(rootView, savedInstanceState);
        onViewModelObserver();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Returns null until onCreateView has inflated the layout; the generic T spares callers a
        // cast.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    public VM getViewModel() {
        return viewModel;
    }

    public View getRootView() {
        return rootView;
    }

    public void show(FragmentActivity activity) {
        // The simple class name becomes the fragment tag, so two dialogs of one class share a tag;
        // showWithTag takes an explicit tag instead.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void showWithTag(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base dismissal handling. Only one listener is held, so
        // setting a new one replaces the old.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
