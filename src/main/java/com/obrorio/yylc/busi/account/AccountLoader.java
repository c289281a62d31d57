/*
 * Sends the logged-in user's account requests through InfoRequest.post to ApiUrls.BASE_URL, each
 * with the token and userId from userParams plus its own fields. Most request kinds keep their
 * newest request in one field so it can be cancelled. The calendar requests are kept in a map by
 * caller tag, and a new request under a tag cancels the old one first. cancelAll and release stop
 * different sets, so stopping everything takes both.
 */
package com.obrorio.yylc.busi.account;

import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo;
import com.obrorio.yylc.busi.jsondata.account.DateTradeDetailInfo;
import com.obrorio.yylc.busi.jsondata.account.MonthTradeDateInfo;

import calendar.model.CalendarDay;

import android.content.Context;

import com.obrorio.yylc.busi.jsondata.account.AccountCountInfo;
import com.obrorio.yylc.busi.jsondata.account.MineInfo;
import com.obrorio.yylc.busi.jsondata.account.user.BasicUserInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/** Account requests of the logged-in user; each kind can be cancelled on its own. */
public class AccountLoader {
	/**
	 * Newest request of each kind, kept only so it can be cancelled; null until that kind is first
	 * loaded.
	 */
	private InfoRequest<MineInfo> accountRequest;
	private InfoRequest<AccountCountInfo> treasureRequest;
	private InfoRequest<BasicUserInfo> fundInfoRequest;

	/**
	 * Builds a new list each call, so a caller can append its own fields without touching another
	 * request's parameters.
	 */
	private static ArrayList<RequestParam> userParams(Context context) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", AppUtils.getToken(context)));
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		return params;
	}

	/** The account summary of the mine tab: amounts and profits. */
	public void loadAccount(Context context, DataCallback<MineInfo> callback) {
		// Overwrites the earlier request without cancelling it, so cancelAccount reaches only this
		// newest one.
		accountRequest = new InfoRequest<MineInfo>(context);
		accountRequest.post(ApiUrls.BASE_URL + "account/mine.do", userParams(context), MineInfo.class, callback);
	}

	/** The red packet and point counts. */
	public void loadTreasure(Context context, DataCallback<AccountCountInfo> callback) {
		treasureRequest = new InfoRequest<AccountCountInfo>(context);
		treasureRequest.post(ApiUrls.BASE_URL + "account/count.do", userParams(context), AccountCountInfo.class, callback);
	}

	/** The user's basic profile (name, avatar). */
	public void loadFundInfo(Context context, DataCallback<BasicUserInfo> callback) {
		fundInfoRequest = new InfoRequest<BasicUserInfo>(context);
		fundInfoRequest.post(ApiUrls.BASE_URL + "user/basicInfo.do", userParams(context), BasicUserInfo.class, callback);
	}

	/** Redeems the amount of the fund, confirmed with the trade password; full tells that the whole holding goes. */
	public void redeem(Context context, String fundCode, String amount, String payPwd, boolean full,
			DataCallback<com.obrorio.yylc.busi.jsondata.YYLCBaseResult> callback) {
		ArrayList<RequestParam> params = userParams(context);
		params.add(new RequestParam("fundCode", fundCode));
		params.add(new RequestParam("amount", amount));
		params.add(new RequestParam("payPwd", payPwd));
		// Sent as the text true or false.
		params.add(new RequestParam("redeemAll", String.valueOf(full)));
		// Not kept in a field, so none of the cancel methods reaches a redeem once it is sent.
		new InfoRequest<com.obrorio.yylc.busi.jsondata.YYLCBaseResult>(context).post(ApiUrls.BASE_URL + "fund/redeem.do", params,
				com.obrorio.yylc.busi.jsondata.YYLCBaseResult.class, callback);
	}

	private InfoRequest<com.obrorio.yylc.busi.jsondata.TradeFundList> fundListRequest;

	/** The funds the user has traded, for the trade records' filter. */
	public void requestTradeFundList(Context context, DataCallback<com.obrorio.yylc.busi.jsondata.TradeFundList> callback) {
		fundListRequest = new InfoRequest<com.obrorio.yylc.busi.jsondata.TradeFundList>(context);
		fundListRequest.post(ApiUrls.BASE_URL + "trade/fundList.do", userParams(context), com.obrorio.yylc.busi.jsondata.TradeFundList.class,
				callback);
	}

	/**
	 * Cancels only the trade fund list request; release calls it, cancelAll does not.
	 */
	public void cancel() {
		if (fundListRequest != null) fundListRequest.cancel();
	}

	public void cancelAccount() {
		if (accountRequest != null) accountRequest.cancel();
	}

	public void cancelTreasure() {
		if (treasureRequest != null) treasureRequest.cancel();
	}

	public void cancelFundInfo() {
		if (fundInfoRequest != null) fundInfoRequest.cancel();
	}

	/**
	 * Newest holdings page request, cancelled by cancelAll.
	 */
	private InfoRequest<RYTAccountInfo> amountHistoryRequest;

	/** The investments of one kind (key) page by page, for lists that have no context at hand. */
	public void loadAmountHistory(String key, String page, DataCallback<RYTAccountInfo> callback) {
		// The context comes from BaseApplication.instance rather than a caller, so that field must
		// be set before this runs.
		Context context = BaseApplication.instance;
		ArrayList<RequestParam> params = userParams(context);
		params.add(new RequestParam("assetType", key));
		// The page is sent exactly as given, so the caller decides where numbering starts.
		params.add(new RequestParam("pageNum", page));
		amountHistoryRequest = new InfoRequest<RYTAccountInfo>(context);
		amountHistoryRequest.post(ApiUrls.BASE_URL + "account/holdAssets.do", params, RYTAccountInfo.class, callback);
	}

	/**
	 * Leaves the fund list, the avatar upload and the tagged requests to release.
	 */
	public void cancelAll() {
		cancelAccount();
		cancelTreasure();
		cancelFundInfo();
		if (amountHistoryRequest != null) amountHistoryRequest.cancel();
	}

	/**
	 * At most one request per tag. An entry leaves the map only when it is cancelled or replaced
	 * under its tag, or when release clears the map; a finished request stays until then.
	 */
	private final java.util.HashMap<String, InfoRequest<?>> taggedRequests = new java.util.HashMap<String, InfoRequest<?>>();

	/** The days of a month that had trades (purchase, repay); tag names it for cancelling. */
	public void loadMonthTradeDates(Context context, int year, int month, DataCallback<MonthTradeDateInfo> callback, String tag) {
		ArrayList<RequestParam> params = userParams(context);
		params.add(new RequestParam("year", String.valueOf(year)));
		params.add(new RequestParam("month", String.valueOf(month)));
		InfoRequest<MonthTradeDateInfo> request = new InfoRequest<MonthTradeDateInfo>(context);
		// A request still pending under the same tag is cancelled before the new one is stored, so
		// switching quickly from one month to the next leaves only the latest answer coming.
		cancelTagged(tag);
		taggedRequests.put(tag, request);
		request.post(ApiUrls.BASE_URL + "account/monthTradeDates.do", params, MonthTradeDateInfo.class, callback);
	}

	/** The trades of one day. */
	public void loadDateTradeDetail(Context context, CalendarDay day, DataCallback<DateTradeDetailInfo> callback, String tag) {
		ArrayList<RequestParam> params = userParams(context);
		// Zero-padded year-month-day, e.g. month 3 and day 7 are sent as 03 and 07; the month goes
		// as CalendarDay holds it.
		params.add(new RequestParam("date", String.format("%04d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay())));
		InfoRequest<DateTradeDetailInfo> request = new InfoRequest<DateTradeDetailInfo>(context);
		cancelTagged(tag);
		taggedRequests.put(tag, request);
		request.post(ApiUrls.BASE_URL + "account/dateTradeDetail.do", params, DateTradeDetailInfo.class, callback);
	}

	public void cancelMonthTradeDates(String tag) {
		cancelTagged(tag);
	}

	public void cancelDateTradeDetail(String tag) {
		cancelTagged(tag);
	}

	private InfoRequest<com.obrorio.yylc.busi.jsondata.YYLCBaseResult> avatarRequest;

	/** Uploads the cropped avatar picture at path: its file name and its bytes as Base64 text. */
	public void uploadAvatar(android.app.Activity activity, String path, DataCallback<com.obrorio.yylc.busi.jsondata.YYLCBaseResult> callback) {
		// The activity serves as the context for both the parameters and the request.
		ArrayList<RequestParam> params = userParams(activity);
		// Only the file's name goes as imgName; the content follows as encoded text in image.
		params.add(new RequestParam("imgName", new java.io.File(path).getName()));
		// The whole file is encoded on the calling thread before the request is even made.
		params.add(new RequestParam("image", AppUtils.encodeFile(path)));
		avatarRequest = new InfoRequest<com.obrorio.yylc.busi.jsondata.YYLCBaseResult>(activity);
		avatarRequest.post(ApiUrls.BASE_URL + "user/uploadImg.do", params, com.obrorio.yylc.busi.jsondata.YYLCBaseResult.class, callback);
	}

	/** Cancels what cancelAll leaves (the avatar upload, the fund list, the tagged requests). */
	public void release() {
		// Cancels the avatar upload and the fund list request.
		if (avatarRequest != null) avatarRequest.cancel();
		cancel();
		// Cancels every tagged request, then empties the map so later tagged loads start with
		// nothing to cancel.
		for (InfoRequest<?> request : taggedRequests.values()) request.cancel();
		taggedRequests.clear();
	}

	/**
	 * remove both fetches the request and drops its entry; an unknown or already removed tag does
	 * nothing.
	 */
	private void cancelTagged(String tag) {
		InfoRequest<?> request = taggedRequests.remove(tag);
		if (request != null) request.cancel();
	}
}
