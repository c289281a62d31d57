/*
 * Bind-card result with two fields; veriPwd starts false and sdkMsg starts null.
 */
package com.obrorio.yylc.busi.jsondata.common;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class UserBindCardInfo extends YYLCBaseResult {
    public boolean veriPwd=false;//是否需要验证支付密码
    public String sdkMsg;//其他需操作返回值，如验证码，pin




}
