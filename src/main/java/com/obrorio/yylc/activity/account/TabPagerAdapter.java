/*
 * Reads the tab list from BaseTabActivity on every call, so the pager and the tab strip always
 * follow that list.
 */
package com.obrorio.yylc.activity.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obrorio.yylc.view.tabstrip.ProductTabAdapter;

import java.util.List;

/**
 * The pages of a tab screen: one fragment a tab, made by the screen.
 */
class TabPagerAdapter extends FragmentStatePagerAdapter implements ProductTabAdapter {
    private final BaseTabActivity activity;

    TabPagerAdapter(BaseTabActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createFragment(activity.tabs.get(position));
    }

    @Override
    public int getCount() {
        return activity.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabs.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changes to activity.tabs show even when the positions stay the same.
        return POSITION_NONE;
    }

    @Override
    public List getTabs() {
        // A raw List, as the ProductTabAdapter interface requires; it is the activity's own tab
        // list, returned without copying.
        return activity.tabs;
    }
}
