/*
 * Adds a repay-type name to the rate and tip figures.
 */
package com.renvonia.module.financing.invest.api.model;

/** The products of one repay type (name) that auto invest buys. */
public class InvestItem extends InvestData.InvestDetail {
    public String name;
}
