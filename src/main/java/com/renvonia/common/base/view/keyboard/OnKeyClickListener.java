package com.renvonia.common.base.view.keyboard;

/**
 * Callbacks fired after the keyboard has already edited the target, if one is set.
 */
public interface OnKeyClickListener {
    /**
     * 点击键
     * @param tag 所点击的键盘值
     */
    void onKeyClick(String tag);

    /**
     * 点击删除键
     */
    void onDeleteClick();
}
