/*
 * One payment tool entry, with its type, account, text, available amount, channel and flags.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 * Title: YKJ_Client
 * Description:
 * 支付工具
 * </pre>
 */
public class PayToolInfo
{
    public String       toolType;   // 收银台定义（余额、定期宝、银行卡）
    public String       toolAccountNo;
    public String       toolTile;
    public String       toolDesc;

    public String       leftAvailAmt;
    public String       channelApiId; // 代扣支付支持
    public boolean      support;
    /**
     * Gson maps the JSON key "default" to this field, because default is a Java keyword and cannot
     * be a field name.
     */
    @SerializedName("default")
    public boolean      isDefault;
}
