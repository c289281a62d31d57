/*
 * Setup data for a loan application form. It holds two spinner option sets, rate and fee strings,
 * title text, amount bounds with their tips, a step unit and a list of agreements.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.common.CommonSpinnerDataInfo;
import com.zennevo.appkit.jsondata.CommonKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * minCashYuan and maxCashYuan are doubles and unitAmount is an int, all in units of ten thousand
 * per their notes. agreementList starts as an empty list, not null, until it is reassigned.
 */
public class BxApplyShowInfo extends YYLCBaseResult {

    /**
     * 借款期限
     */
    public CommonSpinnerDataInfo loanExpires;
    /**
     * 所能借款项
     */
    public CommonSpinnerDataInfo loanPurpose;
    /**
     * 居间服务费率
     */
    public String feeRate;
    /**
     * 还款方式
     */
    public String backType;
    /**
     * 利率
     */
    public String interestRate;
    /**
     * 借款标题
     */
    public String cashTitle;
    /**
     * 借款副标题
     */
    public String cashSubTitle;
    /**
     * 最小借款金额【单位万】
     */
    public double minCashYuan;
    /**
     * 最大借款金额【单位万】
     */
    public double maxCashYuan;

    /**
     * 最小借款提示
     */
    public String minCashTip;
    /**
     * 最大借款提示
     */
    public String maxCashTip;
    /**
     * 借款单位(万元)
     */
    public int unitAmount;
    /**
     * 协议列表
     */
    public List<CommonKeyValue> agreementList = new ArrayList<>();

}
