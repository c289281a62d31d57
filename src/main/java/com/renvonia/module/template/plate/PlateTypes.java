/*
 * Table of the plate type strings that PlateFactory switches on, plus numeric plate numbers and
 * one parameter key. Values are compared exactly, so editing a string changes which incoming type
 * selects which plate.
 */
package com.renvonia.module.template.plate;

/**
 * 首页模板类型定义。
 */
public class PlateTypes {

    /**
     * The type strings serve as case labels in PlateFactory, so they must stay static final
     * compile-time constants with distinct values.
     */
    public static final String ART_WORKS_PLATE_TYPE = "ArtWorksPlateType";

    public static final String PLATFORM_LIVE_INFO_PLATE_TYPE = "PlatformLiveInfoPlateType";
    public static final String RECOMMEND_PIC_PLATE_TYPE = "RecommendPicPlateType";

    //------------Plate编号
    public static final int TYPE_ONE = 1;
    /**
     * These numeric plate numbers are a separate scheme from the string type keys and play no part
     * in PlateFactory's switch.
     */
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;


    // 轮播图Banner
    public static final String BANNER_PLATE_TYPE = "BannerPlateType";

    public static final String ONLY_PIC_PLATE_TYPE = "OnlyPicPlateType";

    public static final String SLIDING_PIC_PLATE_TYPE = "SlidingPicPlateType";

    public static final String MARKET_PLATE_TYPE = "MarketPlateType";

    public static final String FEATURED_PLATE_TYPE = "FeaturedPlateType";

    public static final String NOTICE_PLATE_TYPE = "NoticePlateType";

    // 导航
    public static final String NAV_PLATE_TYPE = "NavPlateType";

    public static final String PRODUCT_PLATE_TYPE = "ProductPlateType";

    public static final String SAFE_INFO_PLATE_TYPE = "SafeInfoPlateType";

    public static final String TILE_PIC_PLATE_TYPE = "TilePicPlateType";

    public static final String TILE_VIEW_PLATE_TYPE = "TileViewPlateType";

    // 底部logo
    public static final String BOTTOM_PLATE_TYPE = "BottomPlateType";

    // 轮播小图
    public static final String SMALL_BANNER_PLATE_TYPE = "SmallBannerPlateType";

    public static final String ENTRANCE_PLATE_TYPE = "EntrancePlateType";

    public static final String ENTRANCE_IMAGE_PLATE_TYPE = "EntranceImagePlateType";

    public static final String HOR_SCROLL_PLATE_TYPE = "HorScrollPlateType";

    /**
     * YX, RX and RX_PIC share the JProductPlateType prefix, but each is a distinct key with its
     * own plate class; no prefix matching takes place.
     */
    public static final String JPRODUCT_PLATE_TYPE_YX = "JProductPlateType_YX";

    public static final String JPRODUCT_PLATE_TYPE_RX = "JProductPlateType_RX";

    public static final String JPRODUCT_PLATE_TYPE = "JProductPlateType";

    public static final String JPRODUCT_PLATE_TYPE_RX_PIC = "JProductPlateType_RX_PIC";

    // 资讯板块
    public static final String NEWS_PLATE_TYPE = "NewsPlateType";

    // 首页大图
    public static final String BIG_BANNER_PLATE_TYPE = "BigBannerPlateType";


    //------------BizType key
    public static final String PARAMETER_TEMPLATE_LINK_KEY = "PARAMETER_TEMPLATE_LINK";
}
