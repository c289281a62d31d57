/*
 * One page of fund rows with a next-page flag, a page number and untyped image data. next and
 * pageNum are boxed types, so they stay null when unset instead of taking primitive defaults.
 * datas starts as an empty list.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * imageData is typed Object, so this class does not fix its shape, and any use must check and cast
 * it.
 */
public class ProductHWHKListInfo extends YYLCBaseResult {

    /**
     * 基金列表
     */
    public ArrayList<ProductHWHKListInfo.ProductHWHKItemInfo> datas = new ArrayList<>();
    /**
     * 分页参数
     */
    public Boolean next;
    /**
     * 当前页码
     */
    public Integer pageNum;
    /**
     * 图片数据
     */
    public Object imageData;

	/**
	 * Each row holds thirteen string fields with no defaults, so any of them is null until it is
	 * assigned.
	 */
	public static class ProductHWHKItemInfo {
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

	}
}
