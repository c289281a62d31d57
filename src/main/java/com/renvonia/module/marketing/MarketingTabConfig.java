/*
 * JSON model of a remote tab bar theme, parsed with fastjson, whose JSONField names map the file's
 * short keys onto readable fields.
 */
package com.renvonia.module.marketing;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** A remote theme of the tab bar (its tabbar/config.json): per-tab title and icons (files in the theme's folder), colours, background. */
public class MarketingTabConfig {
    /**
     * Stays true when the JSON has no bounce key.
     */
    @JSONField(name = "bounce")
    public boolean showAnimation = true;
    @JSONField(name = "bgImage")
    public String backgroundImage;
    @JSONField(name = "norTitleColor")
    public String normalTextColor;
    @JSONField(name = "selTitleColor")
    public String selectedTextColor;
    /**
     * An absent or empty items list makes MarketingServiceImpl treat the theme as missing.
     */
    @JSONField(name = "items")
    public List<TabInfo> tabs;

    public static class TabInfo {
        public String title;
        /**
         * The icon values are resolved against the folder path given to TabConfigCallback.
         */
        @JSONField(name = "norImage")
        public String normalIcon;
        @JSONField(name = "selImage")
        public String selectedIcon;
    }
}
