/*
 * A name-value label for display. color stays false unless it is set.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

public class KeyValueViewItemInfo {

    /**
     * 名称
     */
    public String name;
    /**
     * 值
     */
    public String value;

    /**
     * 颜色标志
     */
    public boolean color = false;
}
