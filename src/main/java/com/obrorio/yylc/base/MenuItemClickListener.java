/*
 * Passes a pick in a list screen's drop-down title menu to the activity as two ints, closing the
 * popup first.
 */
package com.obrorio.yylc.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * The user's pick in a list screen's title menu.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final BaseListActivity<?, ?> activity;
    private final ListPopupWindow popup;
    /**
     * Runs parallel to the popup's rows: the array at a row's position holds the two values given
     * to onMenuPicked, so every array needs at least two items.
     */
    private final List<int[]> picks;

    MenuItemClickListener(BaseListActivity<?, ?> activity, ListPopupWindow popup, List<int[]> picks) {
        this.activity = activity;
        this.popup = popup;
        this.picks = picks;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the activity reacts, so anything the pick opens isn't
        // covered by the menu.
        popup.dismiss();
        activity.onMenuPicked(picks.get(position)[0], picks.get(position)[1]);
    }
}
