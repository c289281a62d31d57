/*
 * Wraps one BannerItemInfo, created up front so data starts non-null.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class ProductListAdInfo extends YYLCBaseResult {

    /**
     * 广告数据
     */
    public BannerItemInfo data = new BannerItemInfo();
}
