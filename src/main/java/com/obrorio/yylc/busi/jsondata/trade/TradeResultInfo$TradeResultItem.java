package com.obrorio.yylc.busi.jsondata.trade;

public class TradeResultInfo$TradeResultItem
{
    /**
     * Each result row also carries an icon url.
     */
    public String          name;
    public String          value;
    public boolean         colorFlag;
    public String          type;
    public String          iconUrl;
}
