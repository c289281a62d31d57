/*
 * Sends the treasure screens' requests and the HK withdrawal through RequestManager.send with
 * name, value pairs. Calls that take a DataCallback pass answers through untouched. Calls that
 * take a ResponseAction wrap it in ActionCallback, which routes each answer using a test for "no
 * records" defined per call. Every cancel method forwards to cancelAll.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;
import android.widget.Toast;

import com.obrorio.yylc.busi.ResponseAction;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.treasure.MyTreasureInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureDetailInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureOutOrderInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureProfitListInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeDetailInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTrendInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/**
 * Requests of the treasure (cash product) screens and the HK withdrawal. Calls that take a
 * ResponseAction get showResult for a good answer and noRecord for a good answer without records;
 * a failed answer is shown as a toast.
 */
public class TradeService extends RequestManager {

	public TradeService() {
		super(null);
	}

	public TradeService(Context context) {
		super(context);
	}

	/** Feeds a good answer to the action; empty tells whether the answer holds no records. */
	abstract static class ActionCallback<T> implements DataCallback<T> {
		/**
		 * Kept only to show the failure toast.
		 */
		private final Context context;
		private final ResponseAction<T> action;

		ActionCallback(Context context, ResponseAction<T> action) {
			this.context = context;
			this.action = action;
		}

		/**
		 * Each request defines what counts as no records for its own answer type.
		 */
		abstract boolean isEmpty(T data);

		@Override
		public void onFinish(T data, String errorDesc) {
			// A null answer is taken as failure and errorDesc is shown as a toast; the action is
			// not called then.
			if (data == null) {
				Toast.makeText(context, errorDesc, Toast.LENGTH_SHORT).show();
			} else if (isEmpty(data)) {
				action.noRecord(data);
			} else {
				action.showResult(data);
			}
		}
	}

	public void queryMyTreasure(Context context, ResponseAction<MyTreasureInfo> action) {
		send(context, "treasure/mine.do", MyTreasureInfo.class, new ActionCallback<MyTreasureInfo>(context, action) {
			boolean isEmpty(MyTreasureInfo data) {
				// The answer's flag that the balance equals zero is what selects noRecord.
				return data.balanceEqualToZeroFlag;
			}
		});
	}

	public void queryTreasureDetail(String prodCode, Context context, ResponseAction<TreasureDetailInfo> action) {
		send(context, "treasure/detail.do", TreasureDetailInfo.class, new ActionCallback<TreasureDetailInfo>(context, action) {
			boolean isEmpty(TreasureDetailInfo data) {
				// A detail answer always goes to showResult.
				return false;
			}
		}, "prodCode", prodCode);
	}

	public void queryProfitRecords(String prodCode, String type, int pageNum, Context context, ResponseAction<TreasureProfitListInfo> action) {
		send(context, "treasure/profitList.do", TreasureProfitListInfo.class, new ActionCallback<TreasureProfitListInfo>(context, action) {
			boolean isEmpty(TreasureProfitListInfo data) {
				// A missing list and an empty one both count as no records, so asking for a page
				// past the last one ends in noRecord.
				return data.prodTransInfoList == null || data.prodTransInfoList.isEmpty();
			}
		}, "prodCode", prodCode, "type", type, "pageNum", String.valueOf(pageNum));
	}

	public void queryAllRecords(String prodCode, int pageNum, Context context, DataCallback<TreasureTradeInfo> callback) {
		// "All" means tradeType and status are sent as null.
		queryRecords(prodCode, null, null, pageNum, context, callback);
	}

	public void queryRecords(String prodCode, String tradeType, String status, int pageNum, Context context, DataCallback<TreasureTradeInfo> callback) {
		// pageNum is sent as its decimal text.
		send(context, "treasure/tradeList.do", TreasureTradeInfo.class, callback, "prodCode", prodCode, "tradeType", tradeType,
				"status", status, "pageNum", String.valueOf(pageNum));
	}

	public void queryTradeDetail(String tradeType, String vid, Context context, DataCallback<TreasureTradeDetailInfo> callback) {
		send(context, "treasure/tradeDetail.do", TreasureTradeDetailInfo.class, callback, "tradeType", tradeType, "vid", vid);
	}

	public void queryTrend(String prodCode, Context context, DataCallback<TreasureTrendInfo> callback) {
		send(context, "treasure/trend.do", TreasureTrendInfo.class, callback, "prodCode", prodCode);
	}

	public void submitRedeem(Context context, String prodCode, String payTools, String orderKey, String generateKey,
			DataCallback<TradeResultInfo> callback) {
		// prodCode is sent under the name fundCode, as in confirmRedeem below; the two send the
		// same parameters but answer with different types.
		send(context, "treasure/submitRedeem.do", TradeResultInfo.class, callback, "fundCode", prodCode, "payTools", payTools,
				"orderKey", orderKey, "generateKey", generateKey);
	}

	public void confirmRedeem(Context context, String prodCode, String payTools, String orderKey, String generateKey,
			DataCallback<TreasureOutOrderInfo> callback) {
		send(context, "treasure/confirmRedeem.do", TreasureOutOrderInfo.class, callback, "fundCode", prodCode, "payTools", payTools,
				"orderKey", orderKey, "generateKey", generateKey);
	}

	/** Asks which page the order goes to next (pageCode) for the typed amount; the answer carries the order key. */
	public void requestTradeDispatch(Context context, String orderKey, String proCode, String action, String amount,
			DataCallback<TradeDispatchInfo> callback) {
		// The answer's pageCode is what TradeOrderService.openTradePage turns into a screen.
		send(context, "tradeDispatch.do", TradeDispatchInfo.class, callback, "orderKey", orderKey, "fundCode", proCode, "action", action,
				"amount", amount);
	}

	/**
	 * Unlike the other requests, this one takes no Context argument.
	 */
	public void applyWithdrawal(DataCallback<YYLCBaseResult> callback, String fundCode, String amount, String type, String policyNo,
			String payPwd) {
		send(context, "hk/applyWithdrawal.do", YYLCBaseResult.class, callback, "fundCode", fundCode, "amount", amount, "type", type,
				"policyNo", policyNo, "payPwd", payPwd);
	}

	/**
	 * cancel, cancelRequests and release are the same; each forwards to cancelAll.
	 */
	public void cancel() {
		cancelAll();
	}

	public void cancelRequests() {
		cancelAll();
	}

	public void release() {
		cancelAll();
	}
}
