/*
 * Result fields for a user's name, cell, certNo, imgUrl and two boolean flags, on top of
 * YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata.account.user;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class BasicUserInfo extends YYLCBaseResult {
    public String name;
    public String cell;
    public String certNo;
    public boolean authPass;//true/false.是否认证通过
    public boolean setImg;//true/false.是否上传头像
    public String imgUrl;
}
