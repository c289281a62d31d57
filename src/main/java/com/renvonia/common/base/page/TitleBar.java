/*
 * TempActivity calls hide() once its hooks have run, unless a subclass overrides isTitleBarHidden
 * to return false.
 */
package com.renvonia.common.base.page;

import android.view.View;
import android.widget.TextView;

/**
 * Title bar of a page.
 */
public interface TitleBar {
    void setTitle(int titleId);

    void setTitle(String title);

    void setRightText(String text, View.OnClickListener listener);

    TextView getTitleView();

    void show();

    void hide();
}
