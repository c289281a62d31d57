package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo$ProtocolInfo;

import java.util.ArrayList;

/**
 * Reservation form data; items and protocols start empty, while fundInfo may be null when the
 * response omits it.
 */
public class InitUserOrderInfo extends YYLCBaseResult {
    /**
     * 预约表单项
     */
    public ArrayList<InitUserOrderInfo$ItemInfo> items = new ArrayList<>();

    /**
     * 协议项
     */
    public ArrayList<InitCashierInfo$ProtocolInfo> protocols = new ArrayList<>();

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
    public InitUserOrderInfo$ProductInfo fundInfo;
}
