/*
 * Builder-made description of a tab's badge that TabView reads when it builds the tab. The builder
 * fills a single instance and build returns that same instance. Sizes and margins are dp values
 * that TabView converts to px, and gravity places the badge inside the tab's frame.
 */
package com.renvonia.module.index.tab.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** A small mark (red dot) over a tab: its drawable, size and margins in dp, and gravity. */
public class TabBadge {
    Drawable drawable;
    int width;
    int height;
    /**
     * TabView reads indices 0 to 3 in left, top, right, bottom order, so a replacement array needs
     * four entries.
     */
    int[] margins = new int[4];
    int gravity;

    public static class Builder {
        private final TabBadge badge = new TabBadge();

        public Builder(Context context) {
        }

        public Builder setDrawable(Drawable drawable) { badge.drawable = drawable; return this; }

        public Builder setWidth(int width) { badge.width = width; return this; }

        public Builder setHeight(int height) { badge.height = height; return this; }

        /** left, top, right, bottom */
        public Builder setMargins(int[] margins) { badge.margins = margins; return this; }

        public Builder setGravity(int gravity) { badge.gravity = gravity; return this; }

        public TabBadge build() { return badge; }
    }
}
