package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * One page of products; next and pageNum are boxed and may be null.
 */
public class ProductWYDListInfo extends YYLCBaseResult {

    /**
     * 当前页码
     */
    public Integer pageNum;
    /**
     * 是否有下一页 true-有下一页
     */
    public Boolean next;
    /**
     * 广告数据
     */
    public BannerItemInfo imageData;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 基金列表
     */
    public ArrayList<ProductWYDListInfo$ProductWYDItemInfo> datas = new ArrayList<>();
}
