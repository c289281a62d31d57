/*
 * One page of DebtFlowItemInfo records plus a total count. flows starts empty rather than null.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

public class DebtFlowsInfo extends SimplePagerResult {
    /**
     * 总条数
     */
    public int total;
    /**
     * 流水
     */
    public ArrayList<DebtFlowItemInfo> flows = new ArrayList<>();
}
