/*
 * Fixes both type parameters of the generic base class to Object, and copies the list adapter into
 * a field of the plain adapter type.
 */
package com.obrorio.yylc.common;

import android.widget.BaseAdapter;

/**
 * The list screens that name no row types: {@link com.obrorio.yylc.base.BaseListActivity}.
 */
public class BaseListActivity extends com.obrorio.yylc.base.BaseListActivity<Object, Object> {
    /** The same adapter as listAdapter. */
    protected BaseAdapter adapter;

    @Override
    public void setListAdapter(BaseAdapter listAdapter) {
        adapter = listAdapter;
        super.setListAdapter(listAdapter);
    }
}
