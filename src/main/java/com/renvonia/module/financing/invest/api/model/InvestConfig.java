/*
 * Holds the user's auto-invest setting: whether it is on, the repay types, the period range and
 * the balance to keep.
 */
package com.renvonia.module.financing.invest.api.model;

import com.renvonia.common.model.HttpResult;

/** The user's auto-invest setting (answer of invest/config.do, close.do and query.do). */
public class InvestConfig extends HttpResult {
    public boolean open;
    public String repayTypes;
    public int minPeriod;
    public int maxPeriod;
    public String balanceAmount;
}
