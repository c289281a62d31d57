package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

/**
 * One page of loan records; datas starts empty.
 */
public class LoanHistoryInfo extends SimplePagerResult {

    /**
     * 当前页码
     */
    public int pageNum;
    /**
     * 借款记录列表
     */
    public ArrayList<LoanHistoryInfo$LoanHistoryItemInfo> datas = new ArrayList<>();
}
