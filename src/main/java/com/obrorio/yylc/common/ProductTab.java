/*
 * Holds three public strings, set by the constructor and open to change afterwards; null values
 * are accepted.
 */
package com.obrorio.yylc.common;

/**
 * One tab of a tab strip: its title, a sub-title, and the type key its page loads.
 */
public class ProductTab {
    public String title;
    public String subTitle;
    public String type;

    public ProductTab(String title, String subTitle, String type) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
    }
}
