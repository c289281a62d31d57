/*
 * Holds the JSON account-change result: the change state code, the phone, and the login data under
 * loginResultInfo.
 */
package com.renvonia.module.mine.account.manage;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.module.login.LoginData;

public class AccountChangeInfo {
    @JSONField(name = "accountChangeState")
    public int changeState;
    @JSONField(name = "phone")
    public String phone;
    @JSONField(name = "loginResultInfo")
    public LoginData loginResultInfo;
}
