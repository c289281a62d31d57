package com.obrorio.yylc.busi.jsondata.market;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

/**
 * One page of usable coupons; dataList starts empty, so an empty page needs no null check, and
 * emptyTip is the text for that case.
 */
public class RedEnvelopeInfo extends SimplePagerResult {

    /**
     * 当前页码
     */
    public int pageNum;
    /**
     * 可用礼券列表数据
     */
    public ArrayList<RedEnvelopeInfo$RedEnvelopeItemInfo> dataList = new ArrayList<>();
    /**
     * 空礼券提示
     */
    public String emptyTip;
}
