/*
 * Two-level menu model: each main title has a selection flag, title text, two int icons and its
 * own list of selectable sub-titles.
 */
package com.obrorio.yylc.busi.jsondata.common;

import java.util.ArrayList;

/**
 * 多级菜单
 */
public class DropDownMultiListInfo {

    /**
     * These lists start empty rather than null, so callers can add entries without checking first.
     */
    public ArrayList<MainTitleItemInfo> datas = new ArrayList<MainTitleItemInfo>();

    public static class MainTitleItemInfo {
        public boolean isSelected;
        public String title;
        public int icon;
        public int iconSelected;
        public ArrayList<SubMainTitleItemInfo> subTitles = new ArrayList<SubMainTitleItemInfo>();

    }

    public static class SubMainTitleItemInfo {
        public boolean isSelected;
        public String subTitle;

    }
}
