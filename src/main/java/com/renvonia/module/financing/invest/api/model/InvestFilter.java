/*
 * Holds the option lists for an auto-invest setting: numeric values with display labels for the
 * periods, and numeric balance amounts.
 */
package com.renvonia.module.financing.invest.api.model;

import java.util.List;

/** The choices of an auto-invest setting: repay types, shortest and longest periods (months), balance kept. */
public class InvestFilter {
    public List<String> repayTypes;
    public int[] minPeriods;
    public String[] minPeriodLabels;
    public int[] maxPeriods;
    public String[] maxPeriodLabels;
    public int[] balanceAmounts;
}
