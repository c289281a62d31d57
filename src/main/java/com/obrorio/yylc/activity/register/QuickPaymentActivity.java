/*
 * Pays an order by bank card with an SMS code. onCreate builds a QuickPayPanel and calls
 * requestInitPay. Its callback object holds this activity, and bindPayInfo fills the panel from
 * payInfo. In onViewClick, the pay button requests an SMS and the finish button confirms the
 * payment, which requires smsInfo. Every request carries orderKey, proCode, action and generateKey
 * from the extras, and most also send the session token.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.pay.PanelClickListener;
import com.obrorio.yylc.activity.pay.QuickPayPanel;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.register.InitQuickPayInfo;
import com.obrorio.yylc.busi.jsondata.trade.SendQuickPaySmsInfo;
import com.obrorio.yylc.busi.trade.PayToolService;
import com.obrorio.yylc.busi.manager.UserSession;
import com.obrorio.yylc.busi.service.QuickPayService;
import com.obrorio.yylc.common.BaseActivity;
import com.zennevo.appkit.toast.ToastUtil;

public class QuickPaymentActivity extends BaseActivity implements PanelClickListener {

	QuickPayPanel payView;
	private QuickPayService payService = new QuickPayService();
	private PayToolService cardPayService = new PayToolService();

	InitQuickPayInfo payInfo;
	SendQuickPaySmsInfo smsInfo;

	/**
	 * showKey is stored under "generateKey", and every service call in this class reads it under
	 * that name.
	 */
	public static Intent createIntent(Context context, String orderKey, String proCode, String action, String showKey) {
		ExtraParamsInfo param = new ExtraParamsInfo();
		param.addParam("proCode", proCode);
		param.addParam("action", action);
		param.addParam("orderKey", orderKey);
		param.addParam("generateKey", showKey);

		return buildIntent(context, QuickPaymentActivity.class, param);
	}

	View.OnClickListener clickListener = new QuickPayClickListener(this);

	private void initViews() {
		setTitleText("快捷支付");
		// The panel is built in code, and this activity is its listener, so panel clicks arrive in
		// onViewClick.
		payView = new QuickPayPanel(this);
		payView.setPanelClickListener(this);
		payView.setSubmitText("支付");
		payView.setPhone("");
	}

	final void requestInitPay() {
		// payInfo is filled from this request's result. bindPayInfo, requestBankPay, confirmPay
		// and loadPayTools all dereference it, so none may run before then.
		showLoadingPage(0, true);
		payService.initPay(this, extraParams.getParam("orderKey"), UserSession.getInstance(getApplicationContext()).token, extraParams.getParam("proCode"), extraParams.getParam("action"), extraParams.getParam("generateKey"), new InitPayCallback(this));
	}

	final void bindPayInfo() {
		payView.setOrderInfo(payInfo.orderInfo.prodName, payInfo);
		// Only the "CARD" tool is shown. If there is none, the panel's tool row is left as it was.
		InitQuickPayInfo.QuickPayToolInfo bankTool = InitQuickPayInfo.getPayToolInfoByType(payInfo.payTools, "CARD");
		if (bankTool != null) {
			payView.setPayTool(bankTool.iconUrl, bankTool.toolTile, bankTool.toolDesc);
		}
		payView.setProtocols(payInfo.protocols);
		payView.setPhoneInputEnabled(true);
		payView.setPhoneTip("银行预留的手机号码是办理银行卡时所填写的手机号码。若您没有预留、遗忘或已停用该手机号码，请联系银行客服更新处理，或选择其他方式。");
		payView.setPhoneHint("请输入该银行卡预留手机号");
	}

	private void requestBankPay() {
		showLoading(0);
		// Sends the typed phone number, the card amount worked out from payInfo.payTools and the
		// order's total amount.
		payService.sendPaySms(this, extraParams.getParam("orderKey"), UserSession.getInstance(getApplicationContext()).token, extraParams.getParam("proCode"), extraParams.getParam("action"),
				payView.getPhone(), InitQuickPayInfo.getBankPayAmount(payInfo.payTools), payInfo.orderInfo.amount, extraParams.getParam("generateKey"), new PaySmsCallback(this));
	}

	private void confirmPay() {
		showProgressDialog(false);
		// serialNo and smsToken come from the SMS reply. onViewClick calls this only when smsInfo
		// is non-null.
		payService.confirmPay(this, extraParams.getParam("orderKey"), UserSession.getInstance(getApplicationContext()).token, payView.getPhone(), InitQuickPayInfo.getBankPayAmount(payInfo.payTools), smsInfo.serialNo, smsInfo.smsToken, payView.getSmsCode(), extraParams.getParam("generateKey"), new PayConfirmCallback(this));
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	public void loadPayTools() {
		String tools = InitQuickPayInfo.getPayToolsInfo(payInfo.payTools);
		cardPayService.requestRecheck(this, extraParams.getParam("orderKey"), extraParams.getParam("proCode"), extraParams.getParam("action"), extraParams.getParam("generateKey"), tools, new PayToolsCallback(this));
	}

	@Override
	protected boolean isUpdateRequired() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(2130903081);
		// isUpdateRequired returns true in this class, so this branch is not taken and initViews
		// always runs.
		if (!isUpdateRequired()) {
			AccountSecurity.exitPage(this);
		}
		initViews();

		requestInitPay();
		registerFinishReceiver("action_finish_auth_list_activity");
	}

	@Override
	protected void onDestroy() {
		// Cancels the init, SMS and pay requests, then the recheck request, before unregistering
		// the receiver.
		if (payService != null) {
			payService.cancelInitRequest();
			payService.cancelSmsRequest();
			payService.cancelPayRequest();
		}
		if (cardPayService != null) {
			cardPayService.cancelRecheckRequest();
		}
		unregisterFinishReceiver();
		super.onDestroy();
	}

	@Override
	public void onViewClick(View view) {
		if (view.getId() == R.id.finishButton) {
			// Confirming needs an SMS reply first. Without one, a warning toast asks the user to
			// send the code.
			if (smsInfo != null) {
				confirmPay();
			} else {
				ToastUtil.showToast(getApplicationContext(), ToastUtil.TYPE_WARNING, "请先发送验证码");
			}
		} else if (view.getId() == R.id.payButton) {
			requestBankPay();
		}
	}

}
