/*
 * Wraps a list of code-name catalog entries. The list starts empty, not null.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class DebtCatalogInfo extends YYLCBaseResult {

    /**
     * 债务目录列表
     */
    public ArrayList<DebtCatalogItem> datas = new ArrayList<>();

}
