/*
 * Plain holder of six bank-related strings, with no base class or behaviour.
 */
package com.obrorio.yylc.busi.jsondata.common;

public class BankCardInfo {
    public String bankCode;
    public String bankName;
    public String bankPayDes;
    public String bankPayAmount;
    public String bankIcon;
    public String bankNo;
}
