/*
 * Parsed from balance/index.do; the view model itself reads only kinds and markText, and only from
 * page 1 answers, passing the whole object on.
 */
package com.renvonia.module.financing.balance.data.model;

import com.renvonia.common.model.HttpResult;

import java.util.List;

/** A page of balance records of one kind, with the balance head (filled for page 1). */
public class RemainInfo extends HttpResult {
    /**
     * Kept by the view model only when non-null.
     */
    public List<KindItem> kinds;
    public List<RecordItem> records;
    public boolean next;
    public String accountBalance;
    public String titleText;
    public String titleOverride;
    public String remainAmount;
    public String availableLabel;
    public String availableAmount;
    public String markText;
    public boolean leftEnabled;
    public boolean rightEnabled;
    public List<WithdrawDetailItem> withdrawDetails;
}
