/*
 * onCreate sets the pager layout, attaches the adapter, then calls loadData and showTabs in that
 * order, so tabs filled synchronously show at once, while a subclass that fills them later must
 * call showTabs again itself.
 */
package com.obrorio.yylc.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.BaseFragmentActivity;
import com.obrorio.yylc.common.ProductTab;
import com.obrorio.yylc.common.ProductTabStrip;

import java.util.ArrayList;

/**
 * A screen of paged tabs under the title bar, one fragment a tab. Subclasses fill tabs in
 * loadData (or later, then call showTabs) and make each tab's fragment in createFragment.
 */
public abstract class BaseTabActivity extends BaseFragmentActivity {
    /**
     * The pager adapter is built over this activity; after changing the list, call showTabs so the
     * pager sees the change.
     */
    protected ArrayList<ProductTab> tabs = new ArrayList<ProductTab>();
    /** Set when the tab list came back empty. */
    protected boolean emptyTabs;
    protected ViewPager viewPager;
    protected ProductTabStrip tabStrip;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.core_pager_tabs);
        tabStrip = (ProductTabStrip) findViewById(R.id.core_tab_strip);
        viewPager = (ViewPager) findViewById(R.id.core_view_pager);
        // Created before loadData, so showTabs always has an adapter to notify.
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        loadData();
        showTabs();
    }

    /** Fills tabs (from a cache or a request). */
    protected abstract void loadData();

    protected abstract Fragment createFragment(ProductTab tab);

    /** Shows the tabs now in tabs. */
    public void showTabs() {
        // Notifies even when the list is empty, so a list emptied later also clears the pager.
        pagerAdapter.notifyDataSetChanged();
        // The loading view stays up, and the strip is not bound, until at least one tab exists.
        if (!tabs.isEmpty()) {
            showLoading(View.GONE);
            tabStrip.setViewPager(viewPager);
        }
    }

    public void setTabBarVisibility(int visibility) {
        tabStrip.setVisibility(visibility);
    }

    public void registerCloseReceiver(String action) {
        registerFinishReceiver(action);
    }

    public void unregisterCloseReceiver() {
        unregisterFinishReceiver();
    }
}
