package com.obrorio.yylc.busi.jsondata.product;

/**
 * 产品预约表单详情，包括预约时间,剩余可投金额，起投金额等
 */
public class InitUserOrderInfo$ItemInfo {
    /**
     * 字段标识
     */
    public String name;
    /**
     * 字段内容
     */
    public String value;
    /**
     * 是否显示为红色
     */
    public boolean colorFlag;
}
