/*
 * Adds a row of catalog tabs as a non-selectable list header. Setting the items picks the first
 * one, and tapping a tab picks that one. A pick stores the code in currentCatalog, recolours the
 * tabs, empties the rows and starts a refresh for that catalog.
 */
package com.obrorio.yylc.base;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.mydebt.DebtCatalogItem;

import java.util.ArrayList;

/**
 * A {@link BaseListActivity} whose records are split into catalogs, shown as tabs over the list:
 * choosing one (the first at the start) loads its first page; currentCatalog is its code.
 */
public class PagedRecordActivity<R, T> extends BaseListActivity<R, T> {
    protected String currentCatalog;
    private LinearLayout catalogBar;

    protected void setCatalogItems(ArrayList<DebtCatalogItem> items) {
        // The bar is made and added as a header only once; later calls reuse it and replace just
        // its tabs, so the list never gets a second header.
        if (catalogBar == null) {
            catalogBar = new LinearLayout(this);
            listView.addHeaderView(catalogBar, null, false);
        }
        catalogBar.removeAllViews();
        for (DebtCatalogItem item : items) {
            TextView tab = new TextView(this);
            tab.setText(item.name);
            // The code rides on the tab's tag, and selectCatalog compares it with equals to find
            // the selected tab.
            tab.setTag(item.code);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new CatalogClickListener(this));
            // Zero width with weight 1 splits the bar evenly between the tabs, e.g. three tabs
            // each take a third.
            catalogBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // With an empty list the bar is left empty and no load starts.
        if (!items.isEmpty()) {
            selectCatalog(items.get(0).code);
        }
    }

    /** Marks the catalog's tab and loads its first page. */
    void selectCatalog(String code) {
        currentCatalog = code;
        // Needs setCatalogItems to have created catalogBar first; code must not be null, since
        // equals is called on it.
        for (int i = 0; i < catalogBar.getChildCount(); i++) {
            View tab = catalogBar.getChildAt(i);
            tab.setSelected(code.equals(tab.getTag()));
            ((TextView) tab).setTextColor(tab.isSelected() ? 0xFFE53935 : 0xFF666666);
        }
        // The old catalog's rows are cleared and the list redrawn empty before the refresh, so
        // they don't show while the new ones load.
        dataList.clear();
        listAdapter.notifyDataSetChanged();
        startRefresh();
    }
}
