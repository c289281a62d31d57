/*
 * Cashier initialization result, on top of PageCodeResult's fields: an order summary, its item
 * lines, the default pay tools, the protocols, and the generate and order keys that identify the
 * order.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.common.PageCodeResult;

import java.util.ArrayList;

/**
 * <pre>
 * Title: YKJ_Client
 * Description:
 * 收银台初始化、二次支付初始化 结果实体
 * </pre>
 */
public class InitCashierInfo extends PageCodeResult
{
    /**
     * Both constants are non-final statics, and verifyType copies TYPE_PAY_PASSWORD_VERIFY (1)
     * when each instance is created.
     */
    public static int       TYPE_NO_VERIFY              = 0;
    public static int       TYPE_PAY_PASSWORD_VERIFY    = 1;

    public int              verifyType                  = TYPE_PAY_PASSWORD_VERIFY; // 验证类型

    public InitCashierInfo.OrderInfo        orderInfo;                  // 订单信息
    /**
     * items starts as an empty list, but protocols has no initializer and stays null until it is
     * assigned, so readers should check it.
     */
    public ArrayList<InitCashierInfo.OrderItemInfo> items               = new ArrayList<InitCashierInfo.OrderItemInfo>(); // 订单明细信息
    public ComplexPayToolsInfo payTools;                // 默认支付工具

    public String           generateKey;                // 系统生成key
    public String           orderKey;                   // 订单key
    public ArrayList<InitCashierInfo.ProtocolInfo> protocols;            // 协议信息

	/**
	 * 订单信息
	 */
	public static class OrderInfo
	{
	    public String       amount;
	    public String       prodChannel;
	    public String       prodCode;
	    public String       prodName;
	}

	/**
	 * 订单明细信息
	 */
	public static class OrderItemInfo
	{
	    public String       name;
	    public String       info;
	    public boolean      colorFlag;
	    public String       type;
	}

	/**
	 * 协议信息
	 */
	public static class ProtocolInfo
	{
	    public String       name;
	    public String       url;
	}
}
