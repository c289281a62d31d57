/*
 * Tab-bar theme settings that fastjson fills from short JSON keys. They cover normal and selected
 * title colors, a background image, a bounce flag that stays true when the key is absent, and one
 * item per tab with a title and two images.
 */
package com.renvonia.module.marketing;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 主题配置信息
 * <p>
 * <p>
 */

public class ThemeConfig {
    @JSONField(name = "norTitleColor")
    public String normalTitleColor;
    @JSONField(name = "selTitleColor")
    public String selectedTitleColor;
    @JSONField(name = "bgImage")
    public String backgroundImage;
    @JSONField(name = "bounce")
    public boolean bounce = true;
    @JSONField(name = "items")
    public List<ThemeItem> items;

    public static class ThemeItem {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "norImage")
        public String normalImage;
        @JSONField(name = "selImage")
        public String selectedImage;
    }
}
