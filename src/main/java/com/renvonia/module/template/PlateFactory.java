/*
 * Maps a plate type string to a new template view, implementing TemplateFactory so the template
 * engine can ask for a view by type. Each call builds a fresh instance bound to the given Context,
 * and nothing is cached or shared between calls. The keys come from PlateTypes plus one literal,
 * and any type not listed yields null.
 */
package com.renvonia.module.template;

import android.content.Context;

import com.renvonia.module.template.plate.artworks.ArtWorkPlate;
import com.renvonia.module.template.plate.banner.BannerPlate;
import com.renvonia.module.template.plate.banner.big.BigBannerPlate;
import com.renvonia.module.template.plate.banner.small.SmallBannerPlate;
import com.renvonia.module.template.plate.bottom.BottomPlate;
import com.renvonia.module.template.plate.entrance.EntrancePlate;
import com.renvonia.module.template.plate.entrance.EntranceImagePlate;
import com.renvonia.module.template.plate.featured.FeaturedPlate;
import com.renvonia.module.template.plate.horscroll.HorScrollPlate;
import com.renvonia.module.template.plate.market.MarketPlate;
import com.renvonia.module.template.plate.nav.NavPlate;
import com.renvonia.module.template.plate.news.NewsPlate;
import com.renvonia.module.template.plate.notice.NoticePlate;
import com.renvonia.module.template.plate.onlypic.OnlyPicPlate;
import com.renvonia.module.template.plate.platform.PlatformLiveInfoPlate;
import com.renvonia.module.template.plate.product.ProductPlate;
import com.renvonia.module.template.plate.product.RecommendPicPlate;
import com.renvonia.module.template.plate.product.fund.featured.JProductYxPlate;
import com.renvonia.module.template.plate.product.fund.rx.JProductRxPlate;
import com.renvonia.module.template.plate.product.fund.rx.JProductRxPicPlate;
import com.renvonia.module.template.plate.product.fund.general.JProductPlate;
import com.renvonia.module.template.plate.safe.SafeInfoPlate;
import com.renvonia.module.template.plate.sliding.SlidingPicPlate;
import com.renvonia.module.template.plate.space.SpacePlate;
import com.renvonia.module.template.plate.tile.pic.TilePicPlate;
import com.renvonia.module.template.plate.tile.view.TileViewPlate;
import com.syvilor.common.template.TemplateFactory;
import com.syvilor.common.template.TemplateView;

import static com.renvonia.module.template.plate.PlateTypes.*;

/**
 * Holds no state, so one instance can serve any number of create calls.
 */
public class PlateFactory implements TemplateFactory {

    @Override
    public TemplateView create(Context context, String type) {
        // A Java switch on a String compares with equals, so matching is exact and case-sensitive;
        // a null type makes the switch throw NullPointerException rather than reach default.
        switch (type) {
            // Case labels must be compile-time constants with distinct values, so a new type that
            // duplicates an existing string fails to compile; add the constant in PlateTypes and
            // the case here together.
            case ART_WORKS_PLATE_TYPE:
                return new ArtWorkPlate(context);
            case BOTTOM_PLATE_TYPE:
                return new BottomPlate(context);
            case BANNER_PLATE_TYPE:
                return new BannerPlate(context);
            case BIG_BANNER_PLATE_TYPE:
                return new BigBannerPlate(context);
            case SMALL_BANNER_PLATE_TYPE:
                return new SmallBannerPlate(context);
            case ENTRANCE_PLATE_TYPE:
                return new EntrancePlate(context);
            case ENTRANCE_IMAGE_PLATE_TYPE:
                return new EntranceImagePlate(context);
            case FEATURED_PLATE_TYPE:
                return new FeaturedPlate(context);
            case HOR_SCROLL_PLATE_TYPE:
                return new HorScrollPlate(context);
            case MARKET_PLATE_TYPE:
                return new MarketPlate(context);
            case NAV_PLATE_TYPE:
                return new NavPlate(context);
            case NEWS_PLATE_TYPE:
                return new NewsPlate(context);
            case NOTICE_PLATE_TYPE:
                return new NoticePlate(context);
            case ONLY_PIC_PLATE_TYPE:
                return new OnlyPicPlate(context);
            case PLATFORM_LIVE_INFO_PLATE_TYPE:
                return new PlatformLiveInfoPlate(context);
            case PRODUCT_PLATE_TYPE:
                return new ProductPlate(context);
            case RECOMMEND_PIC_PLATE_TYPE:
                return new RecommendPicPlate(context);
            // The three suffixed JProduct types are separate exact strings, so a value like
            // JProductPlateType_RX never reaches the plain JPRODUCT_PLATE_TYPE case.
            case JPRODUCT_PLATE_TYPE_YX:
                return new JProductYxPlate(context);
            case JPRODUCT_PLATE_TYPE_RX:
                return new JProductRxPlate(context);
            case JPRODUCT_PLATE_TYPE_RX_PIC:
                return new JProductRxPicPlate(context);
            case JPRODUCT_PLATE_TYPE:
                return new JProductPlate(context);
            case SAFE_INFO_PLATE_TYPE:
                return new SafeInfoPlate(context);
            case SLIDING_PIC_PLATE_TYPE:
                return new SlidingPicPlate(context);
            // Matched against the literal lower-case string space rather than a PlateTypes
            // constant.
            case "space":
                return new SpacePlate(context);
            case TILE_PIC_PLATE_TYPE:
                return new TilePicPlate(context);
            case TILE_VIEW_PLATE_TYPE:
                return new TileViewPlate(context);
            default:
                // Unknown types give no view, so the caller receives null and has to handle it.
                return null;
        }
    }
}
