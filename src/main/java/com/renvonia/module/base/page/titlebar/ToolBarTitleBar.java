/*
 * Implements the page TitleBar contract by forwarding each call to one InToolBar.
 */
package com.renvonia.module.base.page.titlebar;

import android.view.View;
import android.widget.TextView;

import com.renvonia.common.base.page.TitleBar;
import com.syvilor.common.toolbar.InToolBar;

/**
 * The page title bar over the layout's InToolBar.
 */
public class ToolBarTitleBar implements TitleBar {
    private final InToolBar toolBar;

    public ToolBarTitleBar(InToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string through the toolbar's own context; an unknown id makes getString
        // throw Resources.NotFoundException.
        toolBar.setTitleText(toolBar.getContext().getString(titleId));
    }

    @Override
    public void setTitle(String title) {
        toolBar.setTitleText(title);
    }

    @Override
    public void setRightText(String text, View.OnClickListener listener) {
        toolBar.setRightText(text, listener);
        // Setting right text also makes the right slot visible; nothing in this class hides it
        // again.
        toolBar.setRightVisible(true);
    }

    @Override
    public TextView getTitleView() {
        // Looks the title up by the library's in_toolbar_title id. The cast expects a TextView,
        // and the result is null when no view has that id.
        return (TextView) toolBar.findViewById(com.syvilor.common.ui.R.id.in_toolbar_title);
    }

    @Override
    public void show() {
        toolBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        toolBar.setVisibility(View.GONE);
    }
}
