/*
 * Callback that ResultFragment stores per request code and calls once, with the activity that
 * holds the fragment.
 */
package com.renvonia.module.base.router;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Gets the result of a page opened for result through Router2.
 */
public interface RouterResultListener {
    void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data);
}
