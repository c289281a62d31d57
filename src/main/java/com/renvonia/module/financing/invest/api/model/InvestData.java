/*
 * Carries the auto-invest page data: a title, the user's balance, the choices for a setting, the
 * general figures and one entry per repay type.
 */
package com.renvonia.module.financing.invest.api.model;

import com.renvonia.common.model.HttpResult;

import java.util.List;

/** Answer of invest/data.do: what auto invest can be set to, the products it buys, the user's balance. */
public class InvestData extends HttpResult {
    public String title;
    public String balance;
    /**
     * Gives the options a setting can take, while summary and items give the figures shown for
     * them.
     */
    public InvestFilter filter;
    public InvestSummary summary;
    public List<InvestItem> items;

    /** The figures shown for a repay type picked. */
    public static class InvestDetail {
        public String rate;
        public String tip;
    }
}
