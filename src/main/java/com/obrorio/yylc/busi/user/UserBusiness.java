/*
 * Every request goes through params, which puts the userId first and appends name/value pairs, and
 * then through post, which starts an InfoRequest on ApiUrls.BASE_URL plus a path and returns it.
 * Each public request stores that InfoRequest in its own field so the matching cancel method can
 * reach it. Password values first go through encrypt and are sent with enc=1. A field only
 * remembers the latest request of its kind.
 */
package com.obrorio.yylc.busi.user;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.RealNameStateInfo;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.account.user.PreChangeMobileResultInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;

import java.util.ArrayList;

/**
 * Account security requests: login and pay passwords, the identity checks before changing them,
 * and moving the account to a new phone number. Passwords go encrypted with the user's key.
 */
public class UserBusiness {
	/**
	 * Shared by setLoginPassword and setPayPassword, so cancelSetPassword reaches whichever of the
	 * two started last.
	 */
	private InfoRequest<YYLCBaseResult> passwordRequest;
	private InfoRequest<YYLCBaseResult> changeMobileRequest;
	private InfoRequest<YYLCBaseResult> mobileCodeRequest;
	/**
	 * Cancelled together with mobileCodeRequest by cancelSendMobileCodeRequest.
	 */
	private InfoRequest<YYLCBaseResult> checkCodeRequest;
	private InfoRequest<RealNameStateInfo> realNameRequest;
	private InfoRequest<YYLCBaseResult> loginPwdCodeRequest;
	private InfoRequest<YYLCBaseResult> loginPwdValidateRequest;
	private InfoRequest<YYLCBaseResult> payPwdCodeRequest;
	private InfoRequest<YYLCBaseResult> payPwdValidateRequest;
	private InfoRequest<PreChangeMobileResultInfo> preChangeRequest;
	private InfoRequest<YYLCBaseResult> payPwdCheckRequest;

	private static ArrayList<RequestParam> params(Context context, String... pairs) {
		ArrayList<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("userId", AppUtils.getUserId(context)));
		// Pairs are read two at a time, and an odd last name without a value is dropped: ("cell",
		// "x", "bizType") gives userId and cell=x.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			// A null value is sent as an empty string rather than skipped, so the parameter is
			// always present.
			list.add(new RequestParam(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]));
		}
		return list;
	}

	private static <T> InfoRequest<T> post(Context context, String path, ArrayList<RequestParam> params, Class<T> type,
			DataCallback<T> callback) {
		InfoRequest<T> request = new InfoRequest<T>(context);
		// The request starts at once; the object is returned only so callers can keep it for
		// cancelling.
		request.request(ApiUrls.BASE_URL + path, params, type, callback);
		return request;
	}

	private static String encrypt(Context context, String password) {
		// The key is read from the "user_info" preferences on every call, so a key stored later is
		// used by the next request.
		return CryptoUtils.encrypt(AppUtils.getPreferences(context, "user_info").getString("user_key", ""), password);
	}

	public void setLoginPassword(Context context, String password, boolean flag, DataCallback<YYLCBaseResult> callback) {
		// Booleans go through String.valueOf, so flag is sent as "true" or "false"; the same holds
		// for fromAccount below.
		passwordRequest = post(context, "user/setLoginPwd.do", params(context, "loginPwd", encrypt(context, password), "flag",
				String.valueOf(flag), "enc", "1"), YYLCBaseResult.class, callback);
	}

	public void setPayPassword(Context context, String password, String source, DataCallback<YYLCBaseResult> callback) {
		passwordRequest = post(context, "user/setPayPwd.do", params(context, "payPwd", encrypt(context, password), "source",
				source, "enc", "1"), YYLCBaseResult.class, callback);
	}

	public void sendMobileCode(Context context, String oldPhone, String newPhone, String imageCode, String bizType,
			DataCallback<YYLCBaseResult> callback) {
		mobileCodeRequest = post(context, "user/sendMobileCode.do", params(context, "oldCell", oldPhone, "newCell", newPhone,
				"imageCode", imageCode, "bizType", bizType), YYLCBaseResult.class, callback);
	}

	public void checkMobileCode(Context context, String phone, String code, String bizType, DataCallback<YYLCBaseResult> callback) {
		checkCodeRequest = post(context, "user/checkMobileCode.do", params(context, "cell", phone, "checkCode", code, "bizType",
				bizType), YYLCBaseResult.class, callback);
	}

	public void changeMobile(Context context, String oldPhone, String smsCode, DataCallback<YYLCBaseResult> callback) {
		// Only the old number and the code are sent; the new number is not a parameter of this
		// call.
		changeMobileRequest = post(context, "user/changeMobile.do", params(context, "oldCell", oldPhone, "checkCode", smsCode),
				YYLCBaseResult.class, callback);
	}

	public void queryRealNameState(Context context, String phone, DataCallback<RealNameStateInfo> callback) {
		realNameRequest = post(context, "user/queryRealNameState.do", params(context, "cell", phone), RealNameStateInfo.class,
				callback);
	}

	public void sendLoginPwdCode(Context context, String name, String certNo, String bizType, boolean fromAccount,
			DataCallback<YYLCBaseResult> callback) {
		loginPwdCodeRequest = post(context, "user/sendLoginPwdCode.do", params(context, "name", name, "certNo", certNo, "bizType",
				bizType, "fromAccount", String.valueOf(fromAccount)), YYLCBaseResult.class, callback);
	}

	public void validateLoginPwdUser(Context context, String name, String certNo, String bizType, String code,
			boolean fromAccount, DataCallback<YYLCBaseResult> callback) {
		// Sends the same name, certNo and bizType as sendLoginPwdCode, plus the received
		// checkCode.
		loginPwdValidateRequest = post(context, "user/validateLoginPwdUser.do", params(context, "name", name, "certNo", certNo,
				"bizType", bizType, "checkCode", code, "fromAccount", String.valueOf(fromAccount)), YYLCBaseResult.class, callback);
	}

	public void sendPayPwdCode(Context context, String source, String bizType, String name, String certNo,
			DataCallback<YYLCBaseResult> callback) {
		payPwdCodeRequest = post(context, "user/sendPayPwdCode.do", params(context, "source", source, "bizType", bizType, "name",
				name, "certNo", certNo), YYLCBaseResult.class, callback);
	}

	public void validatePayPwdUser(Context context, String source, String code, DataCallback<YYLCBaseResult> callback) {
		payPwdValidateRequest = post(context, "user/validatePayPwdUser.do", params(context, "source", source, "checkCode", code),
				YYLCBaseResult.class, callback);
	}

	/** Asks the server whether the password is the user's trade password. */
	public void checkPayPassword(Context context, String password, DataCallback<YYLCBaseResult> callback) {
		// Uses the same encryption and enc flag as the setters; nothing is compared on the device,
		// the server answers.
		payPwdCheckRequest = post(context, "user/checkPayPwd.do", params(context, "payPwd", encrypt(context, password), "enc", "1"),
				YYLCBaseResult.class, callback);
	}

	public void queryPreChangeMobile(Context context, DataCallback<PreChangeMobileResultInfo> callback) {
		// Sends only userId, because params is called without pairs.
		preChangeRequest = post(context, "user/queryPreChangeMobile.do", params(context), PreChangeMobileResultInfo.class, callback);
	}

	private static void cancel(InfoRequest<?> request) {
		// The null check covers a cancel made before any request of that kind was started.
		if (request != null) {
			request.cancel();
		}
	}

	public void cancelSetPassword() {
		cancel(passwordRequest);
	}

	public void cancelChangeMobileRequest() {
		cancel(changeMobileRequest);
	}

	public void cancelSendMobileCodeRequest() {
		// One cancel covers two requests: a screen cannot cancel the check without also cancelling
		// the code sending.
		cancel(mobileCodeRequest);
		cancel(checkCodeRequest);
	}

	public void cancelRealNameQuery() {
		cancel(realNameRequest);
	}

	public void cancelLoginPwdCodeRequest() {
		cancel(loginPwdCodeRequest);
	}

	public void cancelLoginPwdValidateRequest() {
		cancel(loginPwdValidateRequest);
	}

	public void cancelPayPwdCodeRequest() {
		cancel(payPwdCodeRequest);
	}

	public void cancelPayPwdValidateRequest() {
		cancel(payPwdValidateRequest);
	}

	public void cancelPreChangeMobileRequest() {
		cancel(preChangeRequest);
	}

	public void cancelCheckPayPassword() {
		cancel(payPwdCheckRequest);
	}
}
