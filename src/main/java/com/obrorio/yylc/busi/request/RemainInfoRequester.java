/*
 * Each method posts one balance endpoint through RequestManager.send with the context it is given,
 * because the manager is built without one. Requests are keyed by path, so a repeat call cancels
 * the pending one of the same path even if its arguments differ, while different endpoints stay in
 * flight side by side. The per-kind cancel methods cover only the recharge and quick pay paths.
 * Balance, trade and withdraw requests are dropped only by cancelRequests, clearRequests or
 * destroy.
 */
package com.obrorio.yylc.busi.request;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargeResultInfo;
import com.obrorio.yylc.busi.jsondata.account.ConfirmBalanceRechargeInfo;
import com.obrorio.yylc.busi.jsondata.account.DepositBalanceRechargeInfo;
import com.obrorio.yylc.busi.jsondata.account.PreBalanceRechargeInfo;
import com.obrorio.yylc.busi.jsondata.account.QuickPaymentShowInfo;
import com.obrorio.yylc.busi.jsondata.account.RemainInfo;
import com.obrorio.yylc.busi.jsondata.account.RemainTradeInfo;
import com.obrorio.yylc.busi.jsondata.account.UserRechargeStateInfo;
import com.obrorio.yylc.busi.jsondata.account.WithdrawRemainHistoryInfo;
import com.obrorio.yylc.busi.jsondata.account.WithdrawRemainSuccInfo;
import com.obrorio.yylc.busi.jsondata.trade.SendQuickPaySmsInfo;

/**
 * Requests of the balance screens (balance, its trades, recharge, quick pay, withdrawal). The
 * cancel methods drop one kind of request, cancelRequests all of them.
 */
public class RemainInfoRequester extends RequestManager {

	public void requestRemainTrade(String tradeType, String pageNum, Context context, DataCallback<RemainTradeInfo> callback) {
		// Switching tradeType while a page loads cancels the earlier request, so only the last
		// requested list reaches a callback.
		send(context, "remain/tradeList.do", RemainTradeInfo.class, callback, "tradeType", tradeType, "pageNum", pageNum);
	}

	public void requestRemainInfo(Context context, DataCallback<RemainInfo> callback) {
		// No pairs are given, so the endpoint is posted with an empty parameter list.
		send(context, "remain/info.do", RemainInfo.class, callback);
	}

	public void requestWithdraw(Context context, String amount, String payPwd, DataCallback<WithdrawRemainSuccInfo> callback) {
		send(context, "remain/withdraw.do", WithdrawRemainSuccInfo.class, callback, "amount", amount, "payPwd", payPwd);
	}

	public void requestWithdrawHistory(Context context, String pageNum, DataCallback<WithdrawRemainHistoryInfo> callback) {
		// Withdraw history and recharge history use different paths, so loading one does not
		// cancel the other.
		send(context, "remain/withdrawHistory.do", WithdrawRemainHistoryInfo.class, callback, "pageNum", pageNum);
	}

	public void requestRechargeHistory(Context context, String pageNum, DataCallback<WithdrawRemainHistoryInfo> callback) {
		send(context, "remain/rechargeHistory.do", WithdrawRemainHistoryInfo.class, callback, "pageNum", pageNum);
	}

	public void loadPreRecharge(Context context, DataCallback<PreBalanceRechargeInfo> callback) {
		send(context, "recharge/pre.do", PreBalanceRechargeInfo.class, callback);
	}

	public void preAddRecharge(Context context, String payChannel, String amount, DataCallback<DepositBalanceRechargeInfo> callback) {
		send(context, "recharge/add.do", DepositBalanceRechargeInfo.class, callback, "payChannel", payChannel, "amount", amount);
	}

	public void queryRecharge(Context context, String payChannel, DataCallback<UserRechargeStateInfo> callback) {
		send(context, "recharge/state.do", UserRechargeStateInfo.class, callback, "payChannel", payChannel);
	}

	public void submitRecharge(Context context, String orderKey, String money, String payChannel, DataCallback<ConfirmBalanceRechargeInfo> callback) {
		// The money argument is sent under the name amount.
		send(context, "recharge/submit.do", ConfirmBalanceRechargeInfo.class, callback, "orderKey", orderKey, "amount", money, "payChannel", payChannel);
	}

	public void queryRechargeOrder(Context context, String orderKey, DataCallback<BalanceRechargeResultInfo> callback) {
		send(context, "recharge/queryOrder.do", BalanceRechargeResultInfo.class, callback, "orderKey", orderKey);
	}

	public void loadQuickPayInfo(Context context, String orderKey, DataCallback<QuickPaymentShowInfo> callback) {
		send(context, "recharge/quickPayInfo.do", QuickPaymentShowInfo.class, callback, "orderKey", orderKey);
	}

	public void applyQuickPay(Context context, String mobile, String money, String orderKey, DataCallback<SendQuickPaySmsInfo> callback) {
		send(context, "recharge/quickPaySms.do", SendQuickPaySmsInfo.class, callback, "mobile", mobile, "amount", money, "orderKey", orderKey);
	}

	public void confirmQuickPay(Context context, String orderKey, String mobile, String amount, String smsToken, String serialNo,
			String smsCode, DataCallback<BalanceRechargeResultInfo> callback) {
		// Pairs go out in the order written: orderKey, mobile, amount, smsToken, serialNo,
		// smsCode. A null value is handed to RequestParam unchanged.
		send(context, "recharge/quickPayConfirm.do", BalanceRechargeResultInfo.class, callback, "orderKey", orderKey, "mobile", mobile,
				"amount", amount, "smsToken", smsToken, "serialNo", serialNo, "smsCode", smsCode);
	}

	public void cancelLoadPreRecharge() {
		// Each cancel passes the same path string that its send used; a path that differs by one
		// character would cancel nothing.
		cancel("recharge/pre.do");
	}

	public void cancelPreAddRecharge() {
		cancel("recharge/add.do");
	}

	public void cancelQueryRecharge() {
		cancel("recharge/state.do");
	}

	public void cancelSubmitRecharge() {
		cancel("recharge/submit.do");
	}

	public void cancelQueryRechargeOrder() {
		cancel("recharge/queryOrder.do");
	}

	public void cancelLoadQuickPayInfo() {
		cancel("recharge/quickPayInfo.do");
	}

	public void cancelApplyQuickPay() {
		cancel("recharge/quickPaySms.do");
	}

	public void cancelConfirmQuickPay() {
		cancel("recharge/quickPayConfirm.do");
	}

	public void cancelRequests() {
		// After cancelAll the path map is empty, so the requester can still send new requests.
		cancelAll();
	}

	public void clearRequests() {
		// clearRequests and destroy both do the same as cancelRequests.
		cancelRequests();
	}

	public void destroy() {
		cancelRequests();
	}
}
