/*
 * Serializable cache of the device's accounts, one entry per account, with its ids, display data,
 * saved credential and times.
 */
package com.renvonia.module.mine.account.manage.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts used on this device, cached for the account manager.
 */
public class AccountSwitchState implements Serializable {
    /**
     * Starts as an empty list, so a new state has no accounts rather than a null list.
     */
    public List<AccountEntry> accounts = new ArrayList<>();

    public static class AccountEntry implements Serializable {
        public String accountId;
        public String showName;
        public String loginName;
        /**
         * The saved password; when it is empty or null, AccountManagerViewModel sends the account
         * to a relogin.
         */
        public String credential;
        public String avatar;
        /** 1 a common account. */
        public int type;
        public boolean trusted;
        public boolean current;
        public long addTime;
        public long lastLoginTime;
    }
}
