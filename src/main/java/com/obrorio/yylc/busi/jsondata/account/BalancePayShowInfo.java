/*
 * Response telling whether balance payment is open, along with the balance text; it is also
 * Serializable with a fixed version id.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.io.Serializable;

/** 余额是否展示信息 */
public class BalancePayShowInfo extends YYLCBaseResult implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean open;
    public String balance;

}
