package com.zennevo.appkit.views.titlebar;

public interface TitleBarItemClickListener {
    /** data is the picked item's code. */
    void onItemClick(int position, String name, String data);
}
