package com.zennevo.appkit.views.titlebar;

import android.view.View;

public interface TitleBarVisibilityListener {
    void onViewVisibilityChanged(View changedView, int visibility);
}
