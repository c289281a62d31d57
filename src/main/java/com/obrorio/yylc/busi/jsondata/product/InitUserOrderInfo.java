/*
 * Data for a product reservation form: display rows, protocol entries, the remaining investable
 * amount, a link to limit details and a nested product record. items and protocols start as empty
 * lists. fundInfo stays null until it is assigned.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo;

import java.util.ArrayList;

/**
 * protocols reuses InitCashierInfo.ProtocolInfo, so the shape of each entry is defined by that
 * class rather than here.
 */
public class InitUserOrderInfo extends YYLCBaseResult {
    /**
     * 预约表单项
     */
    public ArrayList<InitUserOrderInfo.ItemInfo> items = new ArrayList<>();

    /**
     * 协议项
     */
    public ArrayList<InitCashierInfo.ProtocolInfo> protocols = new ArrayList<>();

    /**
     * 剩余可投资金额
     */
    public String leftAvailAmt;

    /**
     * 投资限制说明网址
     */
    public String limitDescUrl;

    /**
     * 基金信息
     */
    public InitUserOrderInfo.ProductInfo fundInfo;

	/**
	 * 产品预约表单详情，包括预约时间,剩余可投金额，起投金额等
	 */
	public static class ItemInfo {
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

	/**
	 * Limits and flags for one product. Amount bounds and redeem limits are strings, so any
	 * numeric comparison needs parsing first. needMultiple and supportDecimal default to false and
	 * superviseFlag defaults to 0 when they are not set.
	 */
	public static class ProductInfo {
	    /**
	     * 基金代码
	     */
	    public String prodCode;

	    /**
	     * 基金名
	     */
	    public String prodName;

	    /**
	     * 基金期限
	     */
	    public String periodDesc;

	    /**
	     * 申购限制
	     */
	    public String sgbz;

	    /**
	     * 赎回 限制
	     */
	    public String shbz;

	    /**
	     * 起点金额
	     */
	    public String minAmount;

	    /**
	     * 累计不超过金额
	     */
	    public String maxAmount;

	    /**
	     * 是否支持分投（金额的整数倍）
	     */
	    public boolean needMultiple;

	    /**
	     * 返回 该产品当前所处的渠道 null:还未回购，找不到. S001 仓库,S002 外网, S003 直销
	     */
	    public String prodChannel;

	    /**
	     * 是否监管基金:1监管，0未监管
	     */
	    public int superviseFlag;

	    /**
	     * 是否支持金额赎回
	     */
	    public boolean supportDecimal;


	    /**
	     * 一次最多转出金额（含小数点，不用保留可为double）
	     */
	    public String maxRedeemAmount;

	    /**
	     * 一次最少转出金额（含小数点，不用保留可为double）
	     */
	    public String minRedeemAmount;

	    /**
	     * 费用说明
	     */
	    public String chargeFee;

	}
}
