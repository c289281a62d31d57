/*
 * One row of a drop-down list: a display name and whether it is selected.
 */
package com.obrorio.yylc.busi.jsondata.common;

public class DropDownListItemInfo {
    public boolean isSelected;
    public String name;

    public DropDownListItemInfo(boolean isSelected, String name) {
        this.isSelected = isSelected;
        this.name = name;
    }
}
