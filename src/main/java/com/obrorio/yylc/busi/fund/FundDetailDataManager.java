/*
 * Posts product requests for the home and product list tabs, each carrying the user's token and
 * userId read through the application context. Every request is added to one list so that cancel()
 * can stop all of them at once. Finished requests are not removed, so the list holds every request
 * made since the last cancel(). Each InfoRequest is built with the Context passed to its method,
 * while the stored context only feeds the parameters.
 */
package com.obrorio.yylc.busi.fund;

import android.content.Context;

import com.obrorio.yylc.busi.jsondata.BannerInfo;
import com.obrorio.yylc.busi.jsondata.product.DefaultProductType;
import com.obrorio.yylc.busi.jsondata.product.ProductListTypesInfo;
import com.obrorio.yylc.busi.jsondata.product.RecommendProductInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * Product data of the home and product list tabs: the recommended product, the banner, the
 * product list types and the default type. Requests can be cancelled together.
 */
public class FundDetailDataManager {
	private final Context context;
	private final ArrayList<InfoRequest<?>> requests = new ArrayList<InfoRequest<?>>();

	public FundDetailDataManager(Context context) {
		// Keeping the application context lets the parameters be read after the screen that made
		// this object is gone.
		this.context = context.getApplicationContext();
	}

	/**
	 * Builds a new list on each call, so requestFundDetail can add fundCode without it leaking
	 * into other requests.
	 */
	private ArrayList<RequestParam> params() {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", AppUtils.getToken(context)));
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		return params;
	}

	private <T> void post(Context ctx, String path, Class<T> type, DataCallback<T> callback) {
		InfoRequest<T> request = new InfoRequest<T>(ctx);
		// Tracked before posting, so a cancel() that runs during the request reaches it.
		requests.add(request);
		request.post(ApiUrls.BASE_URL + path, params(), type, callback);
	}

	/** The recommended product shown on the home tab. */
	public void requestProductList(Context ctx, DataCallback<RecommendProductInfo> callback) {
		post(ctx, "product/recommend.do", RecommendProductInfo.class, callback);
	}

	/** The banner of the home tab. */
	public void requestFundData(Context ctx, DataCallback<BannerInfo> callback) {
		post(ctx, "product/banner.do", BannerInfo.class, callback);
	}

	/** The product type the product list opens on. */
	public void loadTypes(Context ctx, DataCallback<DefaultProductType> callback) {
		post(ctx, "product/defaultType.do", DefaultProductType.class, callback);
	}

	/** The product types shown as tabs of the product list. */
	public void refreshTypes(Context ctx, DataCallback<ProductListTypesInfo> callback) {
		post(ctx, "product/types.do", ProductListTypesInfo.class, callback);
	}

	/** One fund's detail. */
	public void requestFundDetail(Context ctx, String fundCode, DataCallback<com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo> callback) {
		InfoRequest<com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo> request = new InfoRequest<com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo>(ctx);
		requests.add(request);
		ArrayList<RequestParam> params = params();
		params.add(new RequestParam("fundCode", fundCode));
		request.post(ApiUrls.BASE_URL + "product/detail.do", params, com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo.class, callback);
	}

	public void cancelRequests() {
		cancel();
	}

	/**
	 * Cancels every tracked request, finished or not, then empties the list so a second call does
	 * nothing.
	 */
	public void cancel() {
		for (InfoRequest<?> request : requests) {
			request.cancel();
		}
		requests.clear();
	}
}
