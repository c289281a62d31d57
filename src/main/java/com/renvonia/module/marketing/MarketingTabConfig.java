package com.renvonia.module.marketing;

import java.util.List;

/** A remote theme of the tab bar: per-tab title and icons (files in the theme's folder), colours, background. */
public class MarketingTabConfig {
    public boolean showAnimation;
    public String backgroundImage;
    public String normalTextColor;
    public String selectedTextColor;
    public List<TabInfo> tabs;

    public static class TabInfo {
        public String title;
        public String normalIcon;
        public String selectedIcon;
    }
}
