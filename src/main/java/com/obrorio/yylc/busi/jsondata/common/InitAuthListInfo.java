/*
 * Result with a title, a needAuth flag and a list of AuthTypeInfo entries; the list starts empty
 * rather than null.
 */
package com.obrorio.yylc.busi.jsondata.common;

import com.obrorio.yylc.busi.jsondata.AuthTypeInfo;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * 认证页面展示信息
 */
public class InitAuthListInfo extends YYLCBaseResult {
    public String title;
    public boolean needAuth;
    public ArrayList<AuthTypeInfo> authTypeVOs = new ArrayList<AuthTypeInfo>();
}
