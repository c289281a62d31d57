package com.zennevo.appkit.views.select;

import android.view.View;

/** Told of the row picked in a {@link SelectPopupView}; override the form you need. */
public abstract class SelectCallback {

    public void onItemSelectedListener(View v, int index) {
    }

    public void onItemClick(int position, String option) {
    }
}
