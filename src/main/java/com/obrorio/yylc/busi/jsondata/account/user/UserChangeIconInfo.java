/*
 * Extends YYLCBaseResult with one public imgUrl string and no behaviour.
 */
package com.obrorio.yylc.busi.jsondata.account.user;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * 修改用户头像返回
 */
public class UserChangeIconInfo extends YYLCBaseResult {
	public String imgUrl;
}
