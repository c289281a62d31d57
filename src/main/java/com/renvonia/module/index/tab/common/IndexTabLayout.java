/*
 * A vertical layout with a weighted FrameLayout for the pages above a bar of equal-width tabs.
 * addTab appends one entry to three parallel lists (tags, tab views and fragments), so a position
 * indexes all three. A click goes through onTabClick: on the current tab it reports a reselect or
 * a double click. Otherwise setCurrentTab asks the intercept listener, shows the chosen fragment
 * and hides the others in one transaction, then reports the unselect and the select. setup must
 * have supplied a FragmentManager before any tab can be selected.
 */
package com.renvonia.module.index.tab.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvonia.module.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host of the home screen: the pages above, a bar of tabs below. Tabs are named by tag; a
 * selected tab shows its fragment and hides the others.
 */
public class IndexTabLayout extends LinearLayout {

    /**
     * Asked before every switch in setCurrentTab, including calls made in code, not only clicks.
     */
    public interface OnTabInterceptListener {
        /** true keeps the current tab */
        boolean onInterceptTabSelect(int position, TabView tab);
    }

    public interface OnTabSelectListener {
        void onTabUnselected(int position, TabView tab);

        void onTabSelected(int position, TabView tab);

        void onTabReselected(int position, TabView tab);

        void onTabDoubleClicked(int position, TabView tab);
    }

    /**
     * Milliseconds allowed between two clicks on the current tab for them to count as a double
     * click.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    private final FrameLayout pageContainer;
    private final LinearLayout tabBar;
    private final List<String> tags = new ArrayList<>();
    private final List<TabView> tabs = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabInterceptListener interceptListener;
    private OnTabSelectListener selectListener;
    /**
     * Stays -1 until the first successful setCurrentTab; while it is -1, getCurrentPage returns
     * null.
     */
    private int currentPosition = -1;
    /**
     * Time of the last click on the current tab; clicks that change the tab don't update it.
     */
    private long lastClickTime;

    public IndexTabLayout(Context context) {
        this(context, null);
    }

    public IndexTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pageContainer = new FrameLayout(context);
        pageContainer.setId(R.id.fragment_content);
        // Height 0 with weight 1 lets the pages take all the height the bar leaves.
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The pages don't scroll sideways; kept for the callers' chain. */
    public IndexTabLayout setScrollEnabled(boolean enabled) {
        return this;
    }

    /** Height of the bar in px; overlay lays the bar over the pages. */
    public IndexTabLayout setTabBarHeight(boolean overlay, int height) {
        // Sets the height on the layout params the constructor gave the bar.
        tabBar.getLayoutParams().height = height;
        return this;
    }

    public IndexTabLayout setTabBackgroundResource(int resId) {
        tabBar.setBackgroundResource(resId);
        return this;
    }

    public IndexTabLayout setTabBackground(Drawable drawable) {
        tabBar.setBackground(drawable);
        return this;
    }

    public IndexTabLayout setOnTabInterceptListener(OnTabInterceptListener listener) {
        interceptListener = listener;
        return this;
    }

    public IndexTabLayout setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        return this;
    }

    public void addTab(String tag, TabItem item, Fragment fragment) {
        final TabView tab = new TabView(getContext(), item);
        // This index is the tab's slot in all three lists, and the click handler keeps it for the
        // tab's whole life.
        final int position = tabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        tags.add(tag);
        tabs.add(tab);
        pages.add(fragment);
        // Width 0 with weight 1 shares the bar's width equally among the tabs.
        tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Tabs added after this are shown once selected through the manager given here. */
    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void onTabClick(int position) {
        if (position == currentPosition) {
            long now = System.currentTimeMillis();
            if (selectListener != null) {
                // For example, clicks at 1000 and 1200 ms on the current tab count as a double
                // click (200 < 300). A third click at 1600 counts as a reselect, because
                // lastClickTime has moved to 1200 and 400 is not below 300.
                if (now - lastClickTime < DOUBLE_CLICK_TIME) {
                    selectListener.onTabDoubleClicked(position, tabs.get(position));
                } else {
                    selectListener.onTabReselected(position, tabs.get(position));
                }
            }
            lastClickTime = now;
            return;
        }
        setCurrentTab(position);
    }

    public void setCurrentTab(String tag) {
        // An unknown tag gives indexOf -1, which setCurrentTab ignores.
        setCurrentTab(tags.indexOf(tag));
    }

    public void setCurrentTab(int position) {
        // Out of range, or with no manager yet, the call does nothing: no selection and no
        // callbacks.
        if (position < 0 || position >= tabs.size() || fragmentManager == null) {
            return;
        }
        TabView tab = tabs.get(position);
        // A veto comes before currentPosition changes, so the old tab stays selected and no
        // listener is told.
        if (interceptListener != null && interceptListener.onInterceptTabSelect(position, tab)) {
            return;
        }
        int previous = currentPosition;
        currentPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            if (page == null) continue;
            if (i == position) {
                // A page is added the first time its tab is chosen, under its tag; after that it
                // is only shown or hidden, so the fragment stays added.
                if (!page.isAdded()) transaction.add(pageContainer.getId(), page, tags.get(i));
                transaction.show(page);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
            tabs.get(i).setSelected(i == position);
        }
        // Runs at once, even after state has been saved, so the pages are in place when the
        // listeners below run.
        transaction.commitNowAllowingStateLoss();
        if (selectListener != null) {
            // Selecting the current tab again in code reports onTabSelected only, with no
            // unselect.
            if (previous >= 0 && previous != position) {
                selectListener.onTabUnselected(previous, tabs.get(previous));
            }
            selectListener.onTabSelected(position, tab);
        }
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    public Fragment getCurrentPage() {
        // Returns the fragment given to addTab for that position, which may be null.
        return currentPosition < 0 ? null : pages.get(currentPosition);
    }

    public void setDotVisible(String tag, boolean visible) {
        int position = tags.indexOf(tag);
        if (position >= 0) {
            tabs.get(position).setDotVisible(visible);
        }
    }
}
