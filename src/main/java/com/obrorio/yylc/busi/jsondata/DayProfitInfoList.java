package com.obrorio.yylc.busi.jsondata;

import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;

/** One day's profits: totalProfit is the day's sum, datas one record a product. */
public class DayProfitInfoList extends ProfitRecordInfo {
}
