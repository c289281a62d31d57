/*
 * Abstraction over the page host that gives an action its activity and a way to load URLs or run
 * script in the page.
 */
package com.syvilor.common.web.webcontainer;

import android.app.Activity;

/** The page host a dispatched action works in and answers through. */
public interface WebContainer {

    Activity getActivity();

    /** Loads a URL in the page's web view; a "javascript:" URL runs in the page. */
    void loadUrl(String url);
}
