/*
 * Builder-made settings for one tab that TabView turns into views. build returns the builder's
 * single instance, so changing the builder after build also changes the item already returned.
 */
package com.renvonia.module.index.tab.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** What one tab shows: title, text size (sp) and colours, icon and its size in dp (-1 keeps the drawable's), padding in dp, badge. */
public class TabItem {
    String title;
    float textSize;
    int normalTextColor;
    int selectedTextColor;
    Drawable icon;
    /**
     * -1 is the default; TabView turns any negative size into wrap content, and other values go
     * through DensityUtils.dp2px.
     */
    int iconWidth = -1;
    int iconHeight = -1;
    /**
     * TabView reads all four indices, so a replacement array needs four entries.
     */
    int[] padding = new int[4];
    TabBadge badge;

    public static class Builder {
        private final TabItem item = new TabItem();

        public Builder(Context context) {
        }

        public Builder setTitle(String title) { item.title = title; return this; }

        public Builder setTextSize(float textSize) { item.textSize = textSize; return this; }

        public Builder setNormalTextColor(int color) { item.normalTextColor = color; return this; }

        public Builder setSelectedTextColor(int color) { item.selectedTextColor = color; return this; }

        public Builder setIcon(Drawable icon) { item.icon = icon; return this; }

        public Builder setIconWidth(int width) { item.iconWidth = width; return this; }

        public Builder setIconHeight(int height) { item.iconHeight = height; return this; }

        /** left, top, right, bottom */
        public Builder setPadding(int[] padding) { item.padding = padding; return this; }

        public Builder setBadge(TabBadge badge) { item.badge = badge; return this; }

        public TabItem build() { return item; }
    }
}
