/*
 * The answer type that FundDetailDataManager.requestFundData asks for.
 */
package com.obrorio.yylc.busi.jsondata;

import com.obrorio.yylc.busi.jsondata.product.BannerItemInfo;

import java.util.ArrayList;

/** Banners of the home tab; infos starts empty. */
public class BannerInfo extends YYLCBaseResult {
	public ArrayList<BannerItemInfo> infos = new ArrayList<BannerItemInfo>();
}
