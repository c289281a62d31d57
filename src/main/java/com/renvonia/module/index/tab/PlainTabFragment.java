/*
 * Base of the title-only tabs: it inflates the shared plain layout, hides the title bar and writes
 * getTitle into the layout's text view.
 */
package com.renvonia.module.index.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonia.module.home.R;

/** A home tab that shows its title only; the tab's own content is not in this build. */
public abstract class PlainTabFragment extends BaseIndexTabFragment<PlainTabViewModel, Object> {

    protected abstract String getTitle();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_tab_plain;
    }

    @Override
    public void bindView(View contentView) {
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // super runs first so state and navigator are set before this page's own setup.
        super.afterViewBind(rootView, savedInstanceState);
        getTitleBar().hide();
        ((TextView) findViewById(R.id.tv_index_tab_title)).setText(getTitle());
    }
}
