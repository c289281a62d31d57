/*
 * A list of fund type entries. Each has a boxed order number, a channel string and several Object
 * fields whose types this class leaves open.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ProductListTypesInfo extends YYLCBaseResult {
    /**
     * Starts as an empty ArrayList but is declared as List, so any List implementation may be
     * assigned.
     */
    public List<ProductListTypesInfo.FundTypeInfo> fundTypeInfos = new ArrayList<>();

	public static class FundTypeInfo {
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
}
