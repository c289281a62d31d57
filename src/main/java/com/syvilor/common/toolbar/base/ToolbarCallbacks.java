package com.syvilor.common.toolbar.base;

import android.os.Bundle;
import android.view.View;

/**
 * <p>
 * Toolbar的生命周期
 * </p>
 */
public interface ToolbarCallbacks {

    /**
     * 加载布局
     */
    void onInflated(View v);

    /**
     * View加载完成
     */
    void onReady(View v);

    /**
     * View加载绑定完成
     *
     * @param v     绑定的view
     * @param state 数据
     */
    void onBound(View v, Bundle state);

    /**
     * 获取布局id
     *
     * @return 布令id
     */
    int getLayoutId();

}
