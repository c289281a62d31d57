/*
 * Holds one page of vouchers as a list of nested item records, along with the page number and a
 * tip string for an empty page. The list starts empty rather than null.
 */
package com.obrorio.yylc.busi.jsondata.market;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

public class RedEnvelopeInfo extends SimplePagerResult {

    /**
     * 当前页码
     */
    public int pageNum;
    /**
     * 可用礼券列表数据
     */
    public ArrayList<RedEnvelopeInfo.RedEnvelopeItemInfo> dataList = new ArrayList<>();
    /**
     * 空礼券提示
     */
    public String emptyTip;

	/**
	 * One voucher row. All eight fields are strings, so amounts, dates and status codes are held
	 * as text and never parsed or checked in this class.
	 */
	public static class RedEnvelopeItemInfo {

	    /**
	     * 礼券金额
	     */
	    public String amount;
	    /**
	     * 礼券金额颜色标志
	     */
	    public String amountColor;
	    /**
	     * 礼券描述
	     */
	    public String giftDesc;
	    /**
	     * 礼券有效期
	     */
	    public String effectEndTime;
	    /**
	     * 礼券过期描述
	     */
	    public String expireDesc;
	    /**
	     * 礼券消费描述
	     */
	    public String consumeDesc;
	    /**
	     * 礼券编号
	     */
	    public String giftDetailNo;
	    /**
	     * 礼券状态
	     */
	    public String giftStatus;

	    public RedEnvelopeItemInfo() {
	    }

	}
}
