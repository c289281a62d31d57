/*
 * Quick payment display data: whether to show it, three rows of prompt text, limit tips and the
 * agreement list. contractDatas starts empty in the constructor, so callers can iterate it without
 * a null check unless it is later set to null.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.register.QuiclPayContractInfo;

import java.util.ArrayList;
import java.util.List;

public class QuickPaymentShowInfo extends YYLCBaseResult {

    /**
     * 第一排文字
     */
    public String withoutTip;

    /**
     * 第二排文字
     */
    public String withoutPopupTip;

    /**
     * 第三排红色字
     */
    public String redNote;

    /**
     * true 展示
     */
    public boolean show;

    /**
     * 单笔限额，日限额，累计限额等提示
     */
    public String cellTip;
    
    public String cellNote;
    /**
     * 协议列表
     */
    public List<QuiclPayContractInfo> contractDatas;

    public QuickPaymentShowInfo() {
	contractDatas = new ArrayList<QuiclPayContractInfo>();
    }
}
