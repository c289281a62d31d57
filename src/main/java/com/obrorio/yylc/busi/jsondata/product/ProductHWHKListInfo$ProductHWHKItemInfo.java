package com.obrorio.yylc.busi.jsondata.product;

/**
 * One fund row; it keeps the page object that holds it, and fd is "0" or "1" for split orders.
 */
public class ProductHWHKListInfo$ProductHWHKItemInfo {
    /**
     * 所属外部对象
     */
    final ProductHWHKListInfo outer;
    /**
     * 基金代码
     */
    public String jjdm;
    /**
     * 基金名称
     */
    public String jjmc;
    /**
     * 基金周期
     */
    public String jjzq;
    /**
     * 近一年收益
     */
    public String nhsy;
    /**
     * wfsy 万份收益
     */
    public String wfsy;
    /**
     * 投资金额：用户投资了该基金产品的金额字符串
     */
    public String ygrs;

    /**
     * 安全等级描述
     */
    public String securityLevelDesc;

    /**
     * 开始购买时间
     */
    public String startBuy;
    /**
     * 基金上的小图标
     */
    public String thirdChannel;
    /**
     * 基金上的小图标
     */
    public String tip;
    /**
     * startBuy字段颜色
     */
    public String tipColor;
    /**
     * 说明
     */
    public String syms;
    /**
     * fd 分单 0 不支持 1支持
     */
    public String fd;

    /**
     * The outer page must be passed because the field is final.
     */
    public ProductHWHKListInfo$ProductHWHKItemInfo(ProductHWHKListInfo outer) {
        this.outer = outer;
    }
}
