package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of product tabs; it starts empty.
 */
public class ProductListTypesInfo extends YYLCBaseResult {
    public List<ProductListTypesInfo$FundTypeInfo> fundTypeInfos = new ArrayList<>();
}
