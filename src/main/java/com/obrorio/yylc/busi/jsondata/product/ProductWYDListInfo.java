/*
 * One page of fund rows with a boxed page number and next flag, an optional banner and a title
 * that defaults to empty. datas starts empty, and the boxed fields stay null when unset.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class ProductWYDListInfo extends YYLCBaseResult {

    /**
     * 当前页码
     */
    public Integer pageNum;
    /**
     * 是否有下一页 true-有下一页
     */
    public Boolean next;
    /**
     * 广告数据
     */
    public BannerItemInfo imageData;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 基金列表
     */
    public ArrayList<ProductWYDListInfo.ProductWYDItemInfo> datas = new ArrayList<>();

	/**
	 * Row fields are mostly strings. fd defaults to "" and remindFlag to false, while the rest
	 * stay null until set.
	 */
	public static class ProductWYDItemInfo {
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
	     * 总金额
	     */
	    public String totalAmount;
	    /**
	     * 投资金额：用户投资了该基金产品的金额字符串
	     */
	    public String nhsy;
	    /**
	     * 是否显示为多红(该字段只针对客户端页面显示需求)
	     */
	    public String remindDoc;
	    /**
	     * 理财专享 文档地址
	     */
	    public String fd = "";

	    /**
	     * 是否需要提醒
	     */
	    public boolean remindFlag = false;
	    /**
	     * 说明
	     */
	    public String syms;

	    /*
	    * start_buy
	    * */
	    public String startBuy;

	    /**
	     * This field and the string fields after it have no defaults, so each reads null until it
	     * is assigned.
	     */
	    public String tip;

	    public String tipColor;

	    public String securityLevelDesc;

	    public String thirdChannel;

	    public String percent;

	    public String descValue;

	    public String extraAward;

	    public String prodType;

	    public String state;

	    public String packageFlag; // 是否捆绑(1 捆绑, 0 非捆绑)

	    public String recRepayDate;
	}
}
