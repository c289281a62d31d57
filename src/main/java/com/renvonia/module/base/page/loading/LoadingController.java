/*
 * Shows loading feedback for one screen in two ways: as a modal LoadingDialog, or as an overlay
 * FrameLayout placed inside the given container. Both paths build a fresh LoadingView through
 * createLoadingView, and the type argument picks its style, with 1 giving a borderless 29dp icon
 * style. The dialog is made on first use and then reused. The overlay is found by its resource id,
 * added once, and afterwards only hidden and shown again. Hiding before anything was shown does
 * nothing, because both hide paths check for null first.
 */
package com.renvonia.module.base.page.loading;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.base.page.Loading;
import com.renvonia.module.base.R;
import com.syvilor.common.util.UICompatUtils;
import com.syvilor.common.util.DensityUtils;
import com.syvilor.common.util.KeyboardUtils;
import com.syvilor.common.util.StringUtils;

public class LoadingController implements Loading {

    private FragmentActivity activity;
    private ViewGroup container;
    private LoadingDialog dialog;

    public LoadingController(@Nullable FragmentActivity activity, @NonNull ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Context for building views: the activity's application context when an activity was given,
     * otherwise the container's own context, since the activity may be null.
     */
    private Context getAppContext() {
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return container.getContext();
    }

    @Override
    public void showDialog() {
        showDialog(0, "加载中");
    }

    @Override
    public void showDialog(int type, String text) {
        showDialog(type, text, -1);
    }

    @Override
    public void showDialog(int type, String text, int iconResId) {
        // A new LoadingView is built on every call, replacing whatever the reused dialog showed
        // before.
        LoadingView loadingView = createLoadingView(type,text,iconResId);

        if (dialog == null) {
            // Created only on the first call; later calls reuse the same dialog and only swap its
            // content view.
            dialog = new LoadingDialog(activity, R.style.LoadingDialog);
        }
        // Not cancelable, so the dialog stays on screen until dismissDialog is called.
        dialog.setLoadingView(loadingView)
                .setCancelable(false);

        dialog.show();
        KeyboardUtils.hideSoftInput(activity);
    }

    @Override
    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoading(0,"加载中");
    }

    @Override
    public void showPageLoading() {
        showLoading(1,"加载中");
    }

    @Override
    public void showLoading(int type, String text) {

        // The overlay is looked up by id on each call, so one container holds at most one overlay
        // from this controller. It survives hideLoading, which only sets it to GONE.
        FrameLayout loadingFL = (FrameLayout) container.findViewById(R.id.loading_view_id);
        if (null == loadingFL) {
            loadingFL = new FrameLayout(getAppContext());
            loadingFL.setId(R.id.loading_view_id);
            // A clickable overlay consumes touches, so views beneath it do not receive taps while
            // loading is shown.
            loadingFL.setClickable(true);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(loadingFL, params);
        }

        // Old content is cleared first so that repeated calls do not stack loading views.
        loadingFL.removeAllViews();
        FrameLayout.LayoutParams loadingLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLP.gravity = Gravity.CENTER;

        loadingFL.addView(createLoadingView(type, text, -1), loadingLP);

        //type 1 使用白色背景，其余为透明背景
        if (type == 1) {
            loadingFL.setBackgroundColor(Color.WHITE);
        } else {
            loadingFL.setBackgroundColor(Color.TRANSPARENT);
        }
        // Moves the overlay to the end of the container's child list, so it is drawn over views
        // added after it was first created.
        loadingFL.bringToFront();
        loadingFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        FrameLayout loadingFL = (FrameLayout) container.findViewById(R.id.loading_view_id);
        if (null != loadingFL) {
            loadingFL.setVisibility(View.GONE);
        }

    }

    private LoadingView createLoadingView(int type, String text, int resId) {

        LoadingView loadingView = new LoadingView(getAppContext());

        if (type == 1) {
            // Type 1 removes the inner layout's background, sizes the icon to 29dp square and
            // forces the text visible. For example, showPageLoading passes 1, so the page overlay
            // gets both this style and the white background.
            UICompatUtils.setBackground(loadingView.loadingLayout, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(29.0F), DensityUtils.dp2px(29.0F));
            loadingView.iconView.setLayoutParams(layoutParams);

            // A negative resId picks the built-in drawable. The -1 passed by showLoading and by
            // both shorter showDialog overloads always lands on this default.
            ImageLoader.load(loadingView.iconView,resId < 0?R.drawable.bg_coin_loading_view:resId);

            // Empty text falls back to the default text with an ellipsis, but only in this type-1
            // branch.
            if (StringUtils.isEmpty(text)) {
                text = "加载中...";
            }

            loadingView.textView.setVisibility(View.VISIBLE);
            loadingView.textView.setText(text);
        } else {
            // Other types pass the text through as given, with no empty-text fallback.
            loadingView.setText(text);
            ImageLoader.load(loadingView.iconView,resId < 0?R.drawable.icon_loading_gif:resId);
        }

        return loadingView;
    }
}
