/*
 * Builds a bottom-tab screen on a TabHost. onCreate sets the layout, lets the subclass add tabs
 * through addTab and createTabView, then installs a listener that refreshes the tab state on every
 * change. Each tab's content is a separate activity started by an intent. A selection coming
 * through onTabSelected sets the current tab and refreshes the state itself.
 */
package com.obrorio.yylc.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.tab.BaseTabActivity;

/**
 * A screen of tabs along the bottom, each tab a screen of its own. Subclasses add their tabs in
 * initTabs with addTab and createTabView.
 */
public abstract class TabBaseActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_tab_host);
        // The tabs must exist before the listener is set and before the first refreshTabState,
        // which then marks the tab that starts out current.
        initTabs();
        getTabHost().setOnTabChangedListener(new TabStateListener(this));
        refreshTabState();
    }

    /** Adds the tabs. */
    protected abstract void initTabs();

    protected void addTab(Class<?> screen, String tag, View indicator) {
        TabHost tabHost = getTabHost();
        // The tag becomes the tabId handed to the change listener; the content is the screen class
        // started as its own activity.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, screen)));
    }

    /** A tab indicator: icon over text, the text in the colour (a colour or colour-state list resource). */
    protected View createTabView(int iconRes, String text, int textColorRes) {
        View view = LayoutInflater.from(this).inflate(R.layout.core_tab_item, getTabHost().getTabWidget(), false);
        ((ImageView) view.findViewById(R.id.core_tab_icon)).setImageResource(iconRes);
        TextView textView = (TextView) view.findViewById(R.id.core_tab_text);
        textView.setText(text);
        // A colour-state list lets a selector resource change the text colour with the indicator's
        // selected state.
        textView.setTextColor(getResources().getColorStateList(textColorRes));
        return view;
    }

    @Override
    protected void onTabSelected(int index) {
        getTabHost().setCurrentTab(index);
        // The state is refreshed here as well as in the listener, so it is updated even when no
        // tab change gets reported.
        refreshTabState();
    }
}
