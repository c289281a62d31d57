package com.zennevo.appkit.views.select;

public interface SelectItemChangedListener {
    void onValueChanged(String value, int position);
}
