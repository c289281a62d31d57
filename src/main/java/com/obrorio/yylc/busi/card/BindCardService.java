/*
 * Sends the card screens' requests to ApiUrls.PAY_DOMAIN with InfoRequest.request: binding or
 * changing a card, the bank, region, branch and card BIN lookups, and the pay result. Each kind
 * keeps its newest request in its own field, and a matching cancel method stops it. Every form
 * starts with userId from params, followed by the name and value pairs each method passes.
 */
package com.obrorio.yylc.busi.card;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.common.InitUserBankInfo;
import com.obrorio.yylc.busi.jsondata.register.BindBankListInfo;
import com.obrorio.yylc.busi.jsondata.register.BindCardResultInfo;
import com.obrorio.yylc.busi.jsondata.register.CardBinInfo;
import com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo;
import com.obrorio.yylc.busi.jsondata.register.SubbankListInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * Requests of the bind-card and change-card screens; each kind can be cancelled on its own.
 */
public class BindCardService {
	private InfoRequest<BindCardResultInfo> bindRequest;
	private InfoRequest<TradeDispatchInfo> changeRequest;
	private InfoRequest<BindBankListInfo> bankListRequest;
	private InfoRequest<ProvinceCityListInfo> provinceRequest;
	private InfoRequest<SubbankListInfo> subbankRequest;
	private InfoRequest<CardBinInfo> cardBinRequest;
	private InfoRequest<YYLCBaseResult> payResultRequest;

	/**
	 * Reads pairs as name then value. For example, ("fundCode", null, "cardBin") gives userId plus
	 * fundCode with an empty value, and the odd trailing name is dropped because i + 1 must stay
	 * under the length.
	 */
	private static ArrayList<RequestParam> params(Context context, String... pairs) {
		ArrayList<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("userId", AppUtils.getUserId(context)));
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			list.add(new RequestParam(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]));
		}
		return list;
	}

	public void bindCard(Context context, String orderKey, String fundCode, String action, InitUserBankInfo.CardInfo card,
			DataCallback<BindCardResultInfo> callback) {
		// A new bind replaces the field without cancelling one still in flight, so cancelBindCard
		// reaches only the newest.
		bindRequest = new InfoRequest<BindCardResultInfo>(context);
		// card must not be null; each of its fields goes as its own form value, and null fields
		// are sent empty.
		bindRequest.request(ApiUrls.PAY_DOMAIN + "bindUserCard.do", params(context, "orderKey", orderKey, "fundCode", fundCode,
				"action", action, "bankName", card.bankName, "bankAccount", card.bankAccount, "bankCode", card.bankCode,
				"subBankName", card.subBankName, "subBankCode", card.subBankCode, "provinceCode", card.provinceCode,
				"provinceName", card.provinceName, "cityCode", card.cityCode, "cityName", card.cityName),
				BindCardResultInfo.class, callback);
	}

	public void changeCard(Context context, String bankCode, String bankAccount, String subBankCode, String subBankName,
			String provinceCode, String cityCode, String action, DataCallback<TradeDispatchInfo> callback) {
		changeRequest = new InfoRequest<TradeDispatchInfo>(context);
		// Unlike bindCard, only the region codes are sent, not the names.
		changeRequest.request(ApiUrls.PAY_DOMAIN + "changeUserCard.do", params(context, "bankCode", bankCode, "bankAccount",
				bankAccount, "subBankCode", subBankCode, "subBankName", subBankName, "provinceCode", provinceCode, "cityCode",
				cityCode, "action", action), TradeDispatchInfo.class, callback);
	}

	public void queryBankList(Context context, String fundCode, DataCallback<BindBankListInfo> callback) {
		bankListRequest = new InfoRequest<BindBankListInfo>(context);
		bankListRequest.request(ApiUrls.PAY_DOMAIN + "queryBindBankList.do", params(context, "fundCode", fundCode),
				BindBankListInfo.class, callback);
	}

	public void queryProvinceList(Context context, String fundCode, DataCallback<ProvinceCityListInfo> callback) {
		provinceRequest = new InfoRequest<ProvinceCityListInfo>(context);
		provinceRequest.request(ApiUrls.PAY_DOMAIN + "queryProvinceCityList.do", params(context, "fundCode", fundCode),
				ProvinceCityListInfo.class, callback);
	}

	public void querySubbankList(Context context, String bankCode, String provinceCode, String cityCode,
			DataCallback<SubbankListInfo> callback) {
		subbankRequest = new InfoRequest<SubbankListInfo>(context);
		// The branches are filtered by bank, province and city codes.
		subbankRequest.request(ApiUrls.PAY_DOMAIN + "querySubbankList.do", params(context, "bankCode", bankCode,
				"provinceCode", provinceCode, "cityCode", cityCode), SubbankListInfo.class, callback);
	}

	public void queryCardBin(Context context, String fundCode, String cardBin, DataCallback<CardBinInfo> callback) {
		cardBinRequest = new InfoRequest<CardBinInfo>(context);
		cardBinRequest.request(ApiUrls.PAY_DOMAIN + "queryCardBin.do", params(context, "fundCode", fundCode, "cardBin", cardBin),
				CardBinInfo.class, callback);
	}

	public void submitPayResult(Context context, String fundCode, String bankAccount, String orderNo, String serialNo,
			DataCallback<YYLCBaseResult> callback) {
		payResultRequest = new InfoRequest<YYLCBaseResult>(context);
		// Sends the order and serial numbers the caller got from the pay plugin, together with the
		// fund and card.
		payResultRequest.request(ApiUrls.PAY_DOMAIN + "bindCardPayResult.do", params(context, "fundCode", fundCode,
				"bankAccount", bankAccount, "orderNo", orderNo, "serialNo", serialNo), YYLCBaseResult.class, callback);
	}

	/**
	 * Skips a kind that was never started, whose field is still null.
	 */
	private static void cancel(InfoRequest<?> request) {
		if (request != null) {
			request.cancel();
		}
	}

	/**
	 * Each cancel stops only the newest request of its kind, because every new request overwrites
	 * the field.
	 */
	public void cancelBindCard() {
		cancel(bindRequest);
	}

	public void cancelChangeCard() {
		cancel(changeRequest);
	}

	public void cancelBankList() {
		cancel(bankListRequest);
	}

	public void cancelProvinceList() {
		cancel(provinceRequest);
	}

	public void cancelSubbankList() {
		cancel(subbankRequest);
	}

	public void cancelCardBin() {
		cancel(cardBinRequest);
	}

	public void cancelPayResult() {
		cancel(payResultRequest);
	}
}
