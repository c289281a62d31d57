/*
 * Toolbar base that inflates a subclass-supplied layout into itself once, then runs the
 * ToolbarCallbacks hooks in fixed order: onInflated, onReady, then onBound with a null Bundle.
 * Subclasses choose the timing with shouldInflate. True inflates during construction; false defers
 * it to onFinishInflate, which runs after the toolbar is inflated from XML. A getLayoutId of -1
 * skips inflation and leaves the toolbar uninitialized. Hooks run from the constructor execute
 * before subclass field initializers have run.
 */
package com.syvilor.common.toolbar.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>
 * 自定义ToolBar
 * </p>
 */
public abstract class BaseToolbar extends Toolbar implements ToolbarCallbacks {

    /**
     * Toolbar是否已完成初始化
     */
    private boolean initialized = false;

    public BaseToolbar(Context context) {
        this(context, null);
        inflateLayout(context, null, true);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        inflateLayout(context, attrs, true);
    }

    public BaseToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs, true);
    }

    /**
     * 设置布局
     */
    private final void inflateLayout(Context context, AttributeSet attrs, boolean preInflate) {

        boolean inflate = false;

        // The flag ensures that the chained constructors and onFinishInflate inflate at most once;
        // the first call that inflates sets it.
        if (initialized) {
            return;
        }

        if (preInflate) {
            onPreInflate(context, attrs);
            inflate = shouldInflate();
        } else {
            // The test is inverted here, so only a toolbar that declined inflation in its
            // constructor inflates now.
            inflate = !shouldInflate();
        }

        if (inflate) {
            if (getLayoutId() != -1) {
                inflate(context, getLayoutId(), this);
                onInflated(this);
                onReady(this);
                onBound(this, null);
                initialized = true;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inflateLayout(getContext(), null, false);
    }

    /**
     * 获取字符串
     */
    public String getString2(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * 加载布局之前的操作
     */
    protected void onPreInflate(Context context, AttributeSet attrs) {

    }

    @Override
    public void onInflated(View v) {

    }

    @Override
    public void onReady(View v) {

    }

    @Override
    public void onBound(View v, Bundle state) {

    }

    /**
     * 是否开启布局加载
     */
    protected boolean shouldInflate() {
        return true;
    }

}
