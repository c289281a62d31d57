/*
 * Result carrying a single pageCode string on top of YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata.common;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * 组装页面后返回的页面code
 */
public class PageCodeResult extends YYLCBaseResult{
    public String pageCode;
}
