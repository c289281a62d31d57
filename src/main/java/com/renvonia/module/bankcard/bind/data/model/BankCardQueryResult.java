/*
 * The answer of bankcard/query.do for the change-card page. A non-empty requiredLimit makes
 * DepositoryChangeCardViewModel.verifyCard ask about the limit before going on.
 */
package com.renvonia.module.bankcard.bind.data.model;

import com.renvonia.common.model.HttpResult;

/** The bank of a card number, with its limits and, where it is below what is needed, the choice offered. */
public class BankCardQueryResult extends HttpResult {
    public Bank bank;

    public static class Bank {
        public String bankCode;
        public String bankName;
        public String singleLimit;
        public String dailyLimit;
        public String requiredLimit;
        public String limitTip;
        public String continueText;
        public String changeCardText;
    }
}
