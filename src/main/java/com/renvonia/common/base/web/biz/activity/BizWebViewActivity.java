/*
 * Shows a BizWebViewFragment in a container made in code, titles the screen from the intent, and
 * lets the fragment handle back presses first. getIntent builds the launch intent with the url and
 * title extras that onCreate reads.
 */
package com.renvonia.common.base.web.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.renvonia.common.base.web.biz.fragment.BizWebViewFragment;
import com.renvonia.module.base.R;

/**
 * A web page with its title, in a BizWebViewFragment; back goes back in the page first.
 */
public class BizWebViewActivity extends AppCompatActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private BizWebViewFragment fragment;

    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, BizWebViewActivity.class).putExtra(KEY_URL, url).putExtra(KEY_TITLE, title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs an id for its container, and a fixed id lets a restored
        // fragment be placed back in it.
        container.setId(R.id.fragment_content);
        setContentView(container);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // Only a first start adds a fragment. After a restore the manager has already re-added it,
        // so it is found by the KEY_URL tag instead of a second copy being added.
        if (savedInstanceState == null) {
            fragment = BizWebViewFragment.newInstance(getIntent().getStringExtra(KEY_URL));
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment, KEY_URL).commitNow();
        } else {
            fragment = (BizWebViewFragment) getSupportFragmentManager().findFragmentByTag(KEY_URL);
        }
    }

    @Override
    public void onBackPressed() {
        // If goBack returns false, or there is no fragment, the press falls through to the normal
        // back action.
        if (fragment == null || !fragment.goBack()) {
            super.onBackPressed();
        }
    }
}
