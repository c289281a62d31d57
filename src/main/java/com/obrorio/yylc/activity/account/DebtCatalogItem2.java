/*
 * Plain data holder; the four-argument constructor copies the title into title, name and fundName
 * and the code into code and fundCode, so either set of field names reads the same value.
 */
package com.obrorio.yylc.activity.account;

/** One entry of a drop-down filter list (TabAdapter): a title or fund, its code, whether it is chosen. */
public class DebtCatalogItem2 {
    public String title;
    public boolean selected;
    public String code;
    public String name;
    public String fundCode;
    public String fundName;
    public String icon;

    public DebtCatalogItem2() {
    }

    public DebtCatalogItem2(String title, String icon, String code, boolean selected) {
        this.title = title;
        this.fundName = title;
        this.name = title;
        this.icon = icon;
        this.code = code;
        this.fundCode = code;
        this.selected = selected;
    }
}
