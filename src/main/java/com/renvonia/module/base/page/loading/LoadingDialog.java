/*
 * Dialog whose whole content is one LoadingView.
 */
package com.renvonia.module.base.page.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Blocking dialog holding a LoadingView.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog setLoadingView(LoadingView loadingView) {
        // A view can have only one parent, so it is detached from any earlier dialog first;
        // otherwise setContentView would throw.
        if (loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        setContentView(loadingView);
        return this;
    }
}
