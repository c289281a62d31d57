/*
 * Paged account response with the balance, pending principal, totals and a list of invested items.
 * Most string fields default to "", so a value that is never set renders as empty text.
 * unSettlementProfit has no default at either level and can stay null. datas, and each item's
 * labels, start as empty lists.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;
import com.obrorio.yylc.busi.jsondata.mydebt.KeyValueViewItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RYTAccountInfo extends SimplePagerResult {
    // 账户余额
    public String balance = "";
    public boolean invested;
    // 待收本金
    public String waitReturnMoney = "";
    // 持有总资产
    public String totalFund = "";
    /**
     * A boxed Integer, so it is null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    public Integer pageNum;
    //在途投资
    public String rytFund = "";
    //提现中金额
    public String withdrawingAmount = "";
    public String unSettlementProfit;
    public String unSettlementProfitTips = "";
    public int repayCount = 0;
    public List<RYTAmountItemInfo> datas = new ArrayList<RYTAccountInfo.RYTAmountItemInfo>();

    /**
     * One invested item. It is static, so it can exist apart from any RYTAccountInfo, and it is
     * Serializable with a fixed serialVersionUID of -1L.
     */
    public static class RYTAmountItemInfo implements Serializable {

	private static final long serialVersionUID = -1L;
	// 投资额
	public String amount = "";
	public String totalIncome = "";
	public String waitReturn = "";
	public String prodTitle = "";
	public String prodYearRate = "";
	public String unSettlementProfit;
	public String recentReturnDate = "";
	public String recentReturnDateDesc = "";
	public String stateStr = "";
	public String tips = "";
	public String effectStartTime = "";
	public String effectStartTimeDesc = "";
	public String hasReturnPrincdipal = "";
	public String effectEndTime = "";
	public String effectEndTimeDesc = "";
	public String state;
	public String investNo;
	public String fundCode;
	public ArrayList<KeyValueViewItemInfo> labels = new ArrayList<KeyValueViewItemInfo>();
    }
}
