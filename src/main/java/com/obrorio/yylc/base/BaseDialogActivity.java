/*
 * Turns a screen into a titleless dialog that ignores touches outside it.
 */
package com.obrorio.yylc.base;

import android.os.Bundle;
import android.view.Window;

/**
 * A screen shown as a dialog: no window title, and a touch outside does not close it.
 */
public class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
    }
}
