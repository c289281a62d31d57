/*
 * Opens a list screen's drop-down menu under the clicked title view; building and placing the menu
 * is left to showDropDownMenu.
 */
package com.obrorio.yylc.base;

import android.view.View;

/**
 * A click on a list screen's menu title opens the menu under it.
 */
class MenuTitleClickListener implements View.OnClickListener {
    private final BaseListActivity<?, ?> activity;

    MenuTitleClickListener(BaseListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDropDownMenu(v);
    }
}
