package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * One page of fund items; next and pageNum are boxed, so they can be null when absent and unboxing
 * them would throw.
 */
public class ProductHWHKListInfo extends YYLCBaseResult {

    /**
     * 基金列表
     */
    public ArrayList<ProductHWHKListInfo$ProductHWHKItemInfo> datas = new ArrayList<>();
    /**
     * 分页参数
     */
    public Boolean next;
    /**
     * 当前页码
     */
    public Integer pageNum;
    /**
     * 图片数据
     */
    public Object imageData;
}
