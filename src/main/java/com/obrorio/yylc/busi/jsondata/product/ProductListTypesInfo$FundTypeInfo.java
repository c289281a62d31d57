package com.obrorio.yylc.busi.jsondata.product;

/**
 * Most fields are Object, so callers must check their runtime type before use.
 */
public class ProductListTypesInfo$FundTypeInfo {
    /**
     * 排序
     */
    public Integer orderNum;
    /**
     * 上面小标题
     */
    public Object name;
    /**
     * 多列表页类型
     */
    public Object type;
    /**
     * Kept as Object like the other loosely typed fields of this class.
     */
    public Object skipFlag;
    /**
     * 副标题
     */
    public Object desc;
    /**
     * 更多产品
     */
    public Object moreDesc;
    /**
     * 第三方渠道
     */
    public String channel ;
}
