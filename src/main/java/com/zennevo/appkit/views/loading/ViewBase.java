package com.zennevo.appkit.views.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A loading overlay a bridge page shows while it works. */
public abstract class ViewBase extends LinearLayout {

    public ViewBase(Context context) {
        super(context);
    }

    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ViewBase setMessage(String msg);

    public abstract void show();

    public abstract void hide();
}
