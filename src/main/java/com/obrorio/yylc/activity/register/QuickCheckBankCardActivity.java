/*
 * Verifies a user's bank card with an SMS code, or changes the card's details when modifyMode is
 * set. It overrides BaseTradeActivity hooks. setupPage either exits or builds the views,
 * buildRequestParams and getRequestUrl describe the load request to preQuickPayAuth.do, and
 * onCardInfoLoaded parses its JSON into cardInfo for display. Options travel as a JSON string in
 * the "jsonPassParams" extra, and getPassParams parses that string again on every call. Sending a
 * code and submitting both go through quickCheckService. finishAndOpenBankList sends broadcasts,
 * then opens ManageBankActivity and closes this page.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.others.ManageBankActivity;
import com.obrorio.yylc.activity.trade.BaseTradeActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.register.PreQuickCheckBankCardInfo;
import com.obrorio.yylc.busi.jsondata.register.QuickCheckBankCardSmsSendInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.service.BankCardService;
import com.obrorio.yylc.busi.service.TradeOrderService;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.common.RightDrawableClickListener;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.PhoneValidator;
import com.obrorio.yylc.view.GetCodeClickListener;
import com.obrorio.yylc.view.GetVerificationCodeButton;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class QuickCheckBankCardActivity extends BaseTradeActivity {

	private TextView tipText;
	private TextView realNameText;
	private ImageView warningIcon;
	private TextView certNoText;
	private ImageView bankImage;
	private TextView bankAccountText;
	private TextView lockTipText;
	CleanableEditText cardNumberInput;
	CleanableEditText phoneInput;
	GetVerificationCodeButton getCodeButton;
	private TextView reservedTipText;
	Button submitButton;
	public TextView modifyText;

	private BankCardService quickCheckService = new BankCardService();

	/**
	 * submitVerification passes this to submitAuth as it is, so it is null there unless it was
	 * assigned before the submit.
	 */
	QuickCheckBankCardSmsSendInfo smsSendInfo;

	PreQuickCheckBankCardInfo cardInfo;
	private RightDrawableClickListener rightHintListener = new CardHintClickListener(this);
	private GetCodeClickListener getCodeListener = new QuickCheckCodeListener(this);
	private ClickListener clickListener = new QuickCheckClickListener(this);

	/**
	 * All values are stored as strings in ExtraParamsInfo. passParams is serialized with Gson so
	 * that getPassParams can rebuild it.
	 */
	public static Intent createIntentWithParams(Context context, String eventAction, String jsonParams, QuickCheckPassParams passParams) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("jsonParams", jsonParams);
		params.addParam("event_flow_action", eventAction);
		params.addParam("jsonPassParams", new Gson().toJson(passParams));
		return buildIntent(context, QuickCheckBankCardActivity.class, params);
	}

	/**
	 * The flag is stored as the string "true" or "false", which isDispatch parses back. orderKey
	 * is taken from the current order draft when the intent is built, not when the page opens.
	 */
	public static Intent createDispatchIntent(Context context, boolean isDispatch, String proCode, String action, QuickCheckPassParams passParams) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("proCode", proCode);
		params.addParam("action", action);
		params.addParam("dispatch", String.valueOf(isDispatch));
		params.addParam("orderKey", TradeOrderService.getOrderDraft(context).orderKey);
		params.addParam("jsonPassParams", new Gson().toJson(passParams));
		return buildIntent(context, QuickCheckBankCardActivity.class, params);
	}

	private void initViews() {
		tipText = (TextView) findViewById(R.id.secTipText);
		realNameText = (TextView) findViewById(R.id.realNameText);
		warningIcon = (ImageView) findViewById(R.id.warningIcon);
		certNoText = (TextView) findViewById(R.id.certNoText);
		bankImage = (ImageView) findViewById(R.id.bankImage);
		bankAccountText = (TextView) findViewById(R.id.bankAccountText);
		lockTipText = (TextView) findViewById(R.id.lockTipText);
		cardNumberInput = (CleanableEditText) findViewById(R.id.cardNumberInput);
		cardNumberInput.setRightHintDrawable(2130837656);
		cardNumberInput.setOnRightHintDrawableClickListener(rightHintListener);
		cardNumberInput.addTextChangedListener(new QuickCheckTextWatcher(this));
		cardNumberInput.setOnEditorActionListener(new QuickCheckEditorListener(this, cardNumberInput));
		// Groups the digits as 3-4-4 separated by spaces
		cardNumberInput.setSeparatorFormat(" ", new int[] { 3, 4, 4 });
		phoneInput = (CleanableEditText) findViewById(R.id.verifyCodeInput);
		phoneInput.addTextChangedListener(new QuickCheckTextWatcher(this));
		phoneInput.setOnEditorActionListener(new QuickCheckEditorListener(this, phoneInput));
		getCodeButton = (GetVerificationCodeButton) findViewById(R.id.getCodeButton);
		getCodeButton.setOnGetCodeButtonClickListener(getCodeListener);
		modifyText = (TextView) findViewById(R.id.modifyText);
		modifyText.setOnClickListener(clickListener);
		reservedTipText = (TextView) findViewById(R.id.reservedTipText);
		submitButton = (Button) findViewById(R.id.verifySubmitButton);
		submitButton.setOnClickListener(clickListener);
		// With modifyMode false the page shows the warning icon, hides modifyText and labels the
		// button "提交认证". Modify mode reverses the visibility and labels it "提交变更".
		if (!getPassParams().modifyMode) {
			warningIcon.setVisibility(View.VISIBLE);
			modifyText.setVisibility(View.GONE);
			submitButton.setText("提交认证");
		} else {
			warningIcon.setVisibility(View.GONE);
			modifyText.setVisibility(View.VISIBLE);
			submitButton.setText("提交变更");
		}
	}

	final void requestSendCode() {
		showLoadingWithColor(0, 16777215);
		// Sends the product code from the extras, the value of cardNumberInput and applyNo.
		// QuickCheckSmsCallback receives the reply.
		quickCheckService.sendAuthSms(this, extraParams.getParam("proCode"), cardNumberInput.getTextValue(), getPassParams().applyNo, new QuickCheckSmsCallback(this));
	}

	final void submitVerification() {
		showProgressDialog(false);
		// Sends the value of cardNumberInput, the value of phoneInput (the field bound to
		// verifyCodeInput), the stored smsSendInfo and applyNo.
		quickCheckService.submitAuth(this, extraParams.getParam("proCode"), cardNumberInput.getTextValue(), phoneInput.getTextValue(), smsSendInfo, getPassParams().applyNo, new QuickCheckSubmitCallback(this));
	}

	/**
	 * The three broadcasts go out before the new screen starts. FLAG_ACTIVITY_CLEAR_TOP brings an
	 * existing ManageBankActivity in the task to the front and closes the activities above it.
	 */
	final void finishAndOpenBankList() {
		sendBroadcast(new Intent("picture_uploaded"));
		sendBroadcast(new Intent("action_finish_auth_list_activity"));
		sendBroadcast(new Intent("action_refresh"));
		Intent intent = new Intent();
		intent.setClass(activity, ManageBankActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void showCardInfo() {
		setTitleText(cardInfo.title);
		// The tip and lock rows are hidden when their text is empty. The lock text gets a "* "
		// prefix when shown.
		if (!AppUtils.isEmpty(cardInfo.secTip)) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(cardInfo.secTip);
		} else {
			tipText.setVisibility(View.GONE);
		}

		realNameText.setText(cardInfo.realName);
		certNoText.setText("身份证号：" + cardInfo.certNo);
		// An image is loaded only when a URL is present. Picasso shows the placeholder while
		// loading and the error drawable if loading fails.
		if (!AppUtils.isEmpty(cardInfo.bankImgUrl)) {
			Picasso.with(getApplicationContext()).load(cardInfo.bankImgUrl).placeholder(2130837974).error(2130837994).into(bankImage);
		}
		bankAccountText.setText(cardInfo.bankAccount);
		reservedTipText.setText(cardInfo.reservedTip);
		if (AppUtils.isEmpty(cardInfo.lockTip)) {
			lockTipText.setVisibility(View.GONE);
		} else {
			lockTipText.setVisibility(View.VISIBLE);
			lockTipText.setText("* " + cardInfo.lockTip);
		}
	}

	final void updateButtonStates() {
		// The get-code button also needs getMillisUntilFinished() to be 0, meaning no countdown is
		// running. Submit ignores the countdown and instead needs the second field to be
		// non-empty.
		if (PhoneValidator.isPhoneNumber(cardNumberInput.getTextValue()) && getCodeButton.getMillisUntilFinished() == 0) {
			getCodeButton.setEnabled(true);
		} else {
			getCodeButton.setEnabled(false);
		}

		if (PhoneValidator.isPhoneNumber(cardNumberInput.getTextValue()) && !AppUtils.isEmpty(phoneInput.getTextValue())) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	final QuickCheckPassParams getPassParams() {
		String json = extraParams.getParam("jsonPassParams");
		// The JSON is parsed again on every call. Gson returns null for a missing or empty string,
		// and defaults are then used.
		QuickCheckPassParams passParams = new Gson().fromJson(json, QuickCheckPassParams.class);
		return passParams == null ? new QuickCheckPassParams() : passParams;
	}

	final boolean isDispatch() {
		String status = extraParams.getParam("dispatch");

		// A missing or empty value means false. Otherwise BooleanUtils.toBoolean parses it, so the
		// "true" written by createDispatchIntent gives true and "false" gives false.
		return TextUtils.isEmpty(status) ? false : org.apache.commons.lang3.BooleanUtils.toBoolean(status);
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	@Override
	protected void onTradeSuccess() {
		super.onTradeSuccess();
	}

	@Override
	protected void onTradeDispatch(TradeDispatchInfo dispatchInfo, String orderId, String nextAction) {
		// The auth list is told to close before the base class handles the dispatch.
		sendBroadcast(new Intent("action_finish_auth_list_activity"));
		super.onTradeDispatch(dispatchInfo, orderId, nextAction);
	}

	@Override
	protected boolean isUpdateRequired() {
		// This is false only when modifyMode is true and applyNo is empty. For example, modifyMode
		// = true with applyNo = "" makes setupPage exit the page.
		return !getPassParams().modifyMode || !AppUtils.isEmpty(getPassParams().applyNo);
	}

	@Override
	protected void setupPage() {
		if (!isUpdateRequired()) {
			// On this path initViews never runs, so getCodeButton stays null, which the check in
			// onDestroy covers.
			AccountSecurity.exitPage(this);
		} else {
			setContentLayout(2130903260);
			initViews();
		}
	}

	@Override
	protected boolean shouldLoadOnCreate() {
		return true;
	}

	@Override
	protected ArrayList<RequestParam> buildRequestParams() {
		ArrayList<RequestParam> param = new ArrayList<RequestParam>();
		// applyNo is added only when non-empty. The product code is sent under the name
		// "fundCode".
		param.add(new RequestParam("userId", AppUtils.getUserId(getApplicationContext())));
		if (!AppUtils.isEmpty(getPassParams().applyNo)) {
			param.add(new RequestParam("applyNo", getPassParams().applyNo));
		}
		param.add(new RequestParam("fundCode", extraParams.getParam("proCode")));
		param.add(new RequestParam("action", extraParams.getParam("action")));
		param.add(new RequestParam("orderKey", extraParams.getParam("orderKey")));
		return param;
	}

	@Override
	protected void onCardInfoLoaded(String jsonData) {
		cardInfo = new Gson().fromJson(jsonData, PreQuickCheckBankCardInfo.class);
		showCardInfo();
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.serverUrl + "preQuickPayAuth.do";
	}

	@Override
	protected void onDestroy() {
		if (getCodeButton != null) {
			// The countdown is stopped and every service request is cancelled before the base
			// teardown runs.
			getCodeButton.cancelCountDown();
		}
		if (quickCheckService != null) {
			quickCheckService.cancelSmsRequest();
			quickCheckService.cancelAuthRequest();
			quickCheckService.cancelPendingRequests();
		}
		super.onDestroy();
	}

}
