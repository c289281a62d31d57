package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * 预计收益信息
 */
public class EstimateInfo extends YYLCBaseResult {

    /**
     * 预计收益
     */
    public double pre_profit;
    /**
     * 预计每万份收益描述
     */
    public String pre_point = "";
    /**
     * 预计总收益
     */
    public String total_profit; // 六位小数
    /**
     * 预计年化收益 字符串
     */
    public String award_profit; // 百分比
    /**
     * 预计总收益描述
     */
    public String desc = "";
}
