/*
 * Login response that extends HttpResult with a token, ids, a phone and a nested user;
 * LoginServiceImpl also builds it from the stored session.
 */
package com.renvonia.module.login;

import com.renvonia.common.model.HttpResult;

/**
 * Answer of a login: the session token and the user it signs in.
 */
public class LoginData extends HttpResult {
    public String token;
    public String userId;
    public String phone;
    /**
     * Instances built from the session fill only userInfo.userId; userName and trusted keep their
     * defaults.
     */
    public UserInfo userInfo;

    public static class UserInfo {
        public String userId;
        public String userName;
        /** A trusted (common) device account switches without a security check. */
        public boolean trusted;
    }
}
