/*
 * Base activity for the picker screens that removes the window title. The feature is requested
 * before super.onCreate, ahead of any content a subclass sets.
 */
package org.bellavan.imagepick;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** The picker's screens: full content, no system title. */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
