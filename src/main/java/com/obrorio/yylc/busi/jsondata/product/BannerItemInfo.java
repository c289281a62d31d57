/*
 * One banner ad record: title, type, an int sort order, a display url and a click value.
 */
package com.obrorio.yylc.busi.jsondata.product;

public class BannerItemInfo {
    /**
     * 标题
     */
    public String title;
    /**
     * 类型
     */
    public String type;
    /**
     * 排序号
     */
    public int orderNum;
    /**
     * 广告展示地址
     */
    public String url;
    /**
     * 广告点击展示地址
     */
    public String value;
}
