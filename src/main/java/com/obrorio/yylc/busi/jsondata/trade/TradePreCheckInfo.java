/*
 * Pre-check result that returns the generate key, order key and channel API id next to
 * PageCodeResult's fields.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.common.PageCodeResult;

public class TradePreCheckInfo extends PageCodeResult{
	public  String generateKey;                // 系统生成key
    public  String orderKey;                   // 订单key
    public String channelApiId; //操作类型（预约交易、申购赎回等）
}
