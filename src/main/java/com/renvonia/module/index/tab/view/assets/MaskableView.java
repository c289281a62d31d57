package com.renvonia.module.index.tab.view.assets;

import android.view.View;

/**
 * description: 可打码view
 */
public interface MaskableView {

    /**
     * 设置掩藏状态
     *
     * @param masked true 表示掩藏，false 表示不掩藏
     */
    void setMasked(boolean masked);

    /**
     * get view self
     */
    View getView();
}
