/*
 * Row data for one pending withdrawal: its label, apply date and amount, and expected arrival
 * date.
 */
package com.renvonia.module.financing.balance.data.model;

/** A withdrawal on its way to the card. */
public class WithdrawDetailItem {
    public String label;
    public String applyDate;
    public String applyAmount;
    public String estimateDate;
}
