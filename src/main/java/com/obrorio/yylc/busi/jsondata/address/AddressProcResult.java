/*
 * Extends YYLCBaseResult with a single int field named object, which defaults to zero.
 */
package com.obrorio.yylc.busi.jsondata.address;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * 新增，修改，删除地址返回
 */
public class AddressProcResult extends YYLCBaseResult {
    public int object;
}
