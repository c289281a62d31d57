/*
 * A view that inflates the loading layout into itself and exposes the container, icon and text as
 * public fields, which LoadingController restyles directly after construction. Every instance
 * starts with the animated loading icon and visible default text.
 */
package com.renvonia.module.base.page.loading;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.module.base.R;

public class LoadingView extends FrameLayout {

    public LinearLayout loadingLayout;
    public ImageView iconView;
    public TextView textView;

    public LoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout, and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context)
                .inflate(R.layout.loading_view, this, true);

        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        iconView = (ImageView) findViewById(R.id.iv_loading);
        textView = (TextView) findViewById(R.id.txt_loading);

        initDefaults();
    }

    private void initDefaults() {
        ImageLoader.load(iconView, R.drawable.icon_loading_gif);
        textView.setVisibility(VISIBLE);
        textView.setText("加载中...");
    }

    public void setText(String text) {
        textView.setText(text);
        // Also forces the text visible, undoing any earlier visibility change made through the
        // public textView field.
        textView.setVisibility(VISIBLE);
    }

}
