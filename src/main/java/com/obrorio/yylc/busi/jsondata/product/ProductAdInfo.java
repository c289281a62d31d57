/*
 * Ad content url and click link, both defaulting to empty strings rather than null.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class ProductAdInfo extends YYLCBaseResult {

    /**
     * 广告内容
     */
    public String url = "";
    /**
     * 广告点击地址
     */
    public String link = "";
}
