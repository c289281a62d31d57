/*
 * Reply naming the default list type to open, as a string.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class DefaultProductType extends YYLCBaseResult {

    /**
     * 默认跳转列表类型
     */
    public String type;

}
