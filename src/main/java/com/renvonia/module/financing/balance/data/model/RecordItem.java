/*
 * One row of the records list, every field kept as text from the answer.
 */
package com.renvonia.module.financing.balance.data.model;

/** One balance record; flowType "I" is money in. */
public class RecordItem {
    public String title;
    public String time;
    public String amount;
    public String statusText;
    public String remark;
    public String flowType;
}
