/*
 * One catalog entry: a code string and its display name.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

public class DebtCatalogItem {

    /**
     * 标签编号
     */
    public String code;
    /**
     * 标签名称
     */
    public String name;
}
