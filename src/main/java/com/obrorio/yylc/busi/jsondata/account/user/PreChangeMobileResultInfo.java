/*
 * Extends YYLCBaseResult with a needCheck flag and a cell string, with no behaviour.
 */
package com.obrorio.yylc.busi.jsondata.account.user;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class PreChangeMobileResultInfo extends YYLCBaseResult{
    public boolean needCheck;
    public String cell;
}
