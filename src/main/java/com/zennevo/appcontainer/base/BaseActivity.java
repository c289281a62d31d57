/*
 * Base activity that keeps itself in the PageManager stack from creation to destruction and has
 * each page report the URL it was opened at.
 */
package com.zennevo.appcontainer.base;

import android.app.Activity;
import android.os.Bundle;

import com.zennevo.appcontainer.app.PageManager;

/** A container page: kept in the {@link PageManager} stack while it lives. */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is added only after the platform's onCreate has run.
        PageManager.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        // The page is removed before super.onDestroy, so the stack stops listing it as soon as
        // destruction begins.
        PageManager.getInstance().remove(this);
        super.onDestroy();
    }

    /** The URL this page was opened at; {@link PageManager#backToUrl} looks pages up by it. */
    public abstract String getStartUrl();

    /** Called once when the page is first created (not when the system re-creates it). */
    protected void onFirstCreate(Activity activity) {
    }

    /** Leaves this page. */
    public void goBack() {
        finish();
    }
}
