/*
 * Shows a full-size network error view inside a container and can offer a retry button.
 * showNetworkError builds the NetworkErrorView lazily, adds it to the container and brings it to
 * the front. hideNetworkError only hides it, so later shows reuse the same view. Whether a retry
 * callback was passed at construction decides the hint text and whether the button appears.
 */
package com.renvonia.module.base.page.views.networkerror;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvonia.common.base.page.Retry;
import com.renvonia.common.base.page.OnRetryClickListener;
import com.renvonia.module.base.R;

public class NetworkErrorController implements Retry {
    private ViewGroup container;
    private OnRetryClickListener retryCallback;
    private NetworkErrorView errorView;

    public NetworkErrorController(@NonNull ViewGroup container) {
        this.container = container;
    }

    public NetworkErrorController(@NonNull ViewGroup container, OnRetryClickListener retryCallback) {
        this.container = container;
        this.retryCallback = retryCallback;
    }

    @Override
    public void showNetworkError() {
        // A new view is built when none exists yet, or when the container no longer holds any
        // NetworkErrorView (for example after its children were removed). Otherwise the existing
        // view is reused.
        if (this.errorView == null || !this.containsErrorView()) {
            this.errorView = new NetworkErrorView(this.container.getContext());
            this.errorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.errorView.setIconResource(R.drawable.ic_network_fail);
            if (this.retryCallback == null) {
                this.errorView.setHintText("亲，网络不太给力，请返回后重试~");
                this.errorView.setButtonVisible(false);
                this.errorView.setOnClickListener(null);
            } else {
                this.errorView.setHintText("网络加载失败，请重试");
                this.errorView.setButtonText("重新加载");
                this.errorView.setButtonVisible(true);
                this.errorView.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The error view is hidden before the callback runs, so a retry that fails
                        // and calls showNetworkError again makes it visible anew.
                        NetworkErrorController.this.errorView.setVisibility(View.GONE);
                        NetworkErrorController.this.retryCallback.onRetryClick(NetworkErrorController.this.errorView);
                    }
                });
            }

            this.container.addView(this.errorView);
        }

        this.errorView.bringToFront();
        this.errorView.setVisibility(View.VISIBLE);
        // The container is made visible too, since a hidden container would also hide the error
        // view.
        if (this.container.getVisibility() != View.VISIBLE) {
            this.container.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideNetworkError() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }

    }

    private boolean containsErrorView() {
        // Matches any NetworkErrorView child, not only the one this controller created.
        for (int i = 0; i < this.container.getChildCount(); ++i) {
            View view = this.container.getChildAt(i);
            if (view instanceof NetworkErrorView) {
                return true;
            }
        }

        return false;
    }
}
