/*
 * Trade result that reuses InitCashierInfo's order summary and adds display lines and a state
 * string.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * <pre>
 * Title: YKJ_Client
 * Description:
 * 交易结果信息
 * </pre>
 */
public class TradeResultInfo extends YYLCBaseResult
{
    /**
     * PAY_SUCC stands apart from the three STATE_ values; note that STATE_PAYING's text is
     * PROCESSING, not PAYING.
     */
    public final static String PAY_SUCC        = "PAY_SUCC";
    public final static String STATE_PAYING    = "PROCESSING";
    public final static String STATE_FAIL      = "FAIL";
    public final static String STATE_SUCC      = "SUCC";

    public InitCashierInfo.OrderInfo           orderInfo;               // 订单信息
    /**
     * The result lines start as an empty list. Each line has the same name, value, color flag and
     * type as an order item, plus an icon URL.
     */
    public ArrayList<TradeResultInfo.TradeResultItem> items           = new ArrayList<TradeResultInfo.TradeResultItem>();
    public String              tradeState;              // 交易結果狀態

	public static class TradeResultItem
	{
	    public String          name;
	    public String          value;
	    public boolean         colorFlag;
	    public String          type;
	    public String          iconUrl;
	}
}
