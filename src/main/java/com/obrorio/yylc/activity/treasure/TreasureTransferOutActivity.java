/*
 * Runs the redeem (transfer-out) screen for a product, with a bank-card tab and a balance tab. The
 * base class requests init data from getInitUrl with getInitParams when isInitParamsValid allows.
 * onInitDataLoaded parses the reply into initInfo and fills hints and confirm listeners on both
 * panels, so initTabs must have created them. validateInput checks the chosen tab's amount against
 * the count and amount limits in initInfo. submitOrder, reached through onPasswordValidated, and
 * confirmRedeem send that tab's amount and pay tool as JSON, an order key and
 * initInfo.generateKey. Each tab keeps its own order and key field.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.content.Intent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.treasure.InitTreasureTransferOutInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureOutOrderInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity2;
import com.obrorio.yylc.common.TwoTabView;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.OnValidatePasswordListener;
import com.obrorio.yylc.view.PasswordDialog;
import com.zennevo.appkit.format.MoneyFormatter;
import com.zennevo.appkit.util.Logger;

import java.util.ArrayList;

public class TreasureTransferOutActivity extends BaseActivity2 implements
		OnValidatePasswordListener {
	private TradeService tradeApi = new TradeService();
	
	/**
	 * The proCode extra feeds getInitParams, isInitParamsValid and the product argument of both
	 * redeem calls.
	 */
	public static Intent newIntent(Context context, String proCode) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		
		params.addParam("proCode", proCode);
		return buildIntent(context, TreasureTransferOutActivity.class, params);
	}

	@Override
	protected void onInitDataLoaded(String json) {
		// initInfo is read later by validateInput, buildToolsJson and both redeem calls, so they
		// depend on this having run.
		initInfo = new com.google.gson.Gson().fromJson(json,
				InitTreasureTransferOutInfo.class);
		bindInitInfo(initInfo);
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	TwoTabView tabView;

	private void bindInitInfo(InitTreasureTransferOutInfo info) {
		// The bank tab's usable-amount hint passes maxRedeemAmount and the bank tool's singleAmt
		// through MoneyFormatter.min, while the balance tab uses maxRedeemAmount alone.
		bankPanel.setBankHint(info.getBankPayTool().predictDesc);
		bankPanel.setCountHint(getString(R.string.info_treasure_transferoutcount, 
				info.getBankPayTool().limitTotal, info.getBankPayTool().singleAmt));
		bankPanel.amountInput.setHintText(getString(R.string.info_treasure_canuseamount, 
				MoneyFormatter.min(info.maxRedeemAmount, info.getBankPayTool().singleAmt)));
		bankPanel.payToolView.setPayTool(info.getBankPayTool().toolIcon,
				info.getBankPayTool().toolTile,
				"尾号" + info.getBankPayTool().suffixAccountNo);
		
		balancePanel.amountInput.setHintText(getString(R.string.info_treasure_canuseamount, info.maxRedeemAmount));

		// Both tabs share one confirm listener.
		bankPanel.setConfirmBtnListener(confirmListener);
		balancePanel.setConfirmBtnListener(confirmListener);
	}

	ClickListener confirmListener = new ConfirmClickListener(this);

	private void initTabs() {
		setHeaderTitle("转出");

		tabView = (TwoTabView) findViewById(R.id.two_tabview);
		tabView.setTabTexts("转出到银行卡", "转出到余额");

		bankPanel = new TreasurePayPanel(this, getApplicationContext());
		balancePanel = new TreasurePayPanel(this, getApplicationContext());

		// Tab 0 is the bank panel and tab 1 the balance panel, matching the getCurrentChoose
		// checks elsewhere.
		balancePanel.setBalanceMode();

		tabView.setViews(bankPanel, balancePanel, true);
		tabView.setOnTabChangedListener(new TabChangedListener(this));
	}

	/**
	 * Returns true only when every check passes; each failure shows a message and returns false.
	 */
	final boolean validateInput() {
		boolean result = false;

		if (TreasureTransferOutActivity.this.tabView.getCurrentChoose() == 0) { // 转出到银行卡

			double redeemAmt = org.apache.commons.lang3.math.NumberUtils.toDouble(bankPanel.amountInput
					.getTextValue());
			if (org.apache.commons.lang3.math.NumberUtils.toInt(initInfo.getBankPayTool().limitTotal) <= 0) {
				showMessage("您今天转出次数已用完，请明天再试", true);
			} else if (redeemAmt == 0) {
				showMessage("转出金额需≥0.01", true);
			} else if (redeemAmt > org.apache.commons.lang3.math.NumberUtils.toDouble(MoneyFormatter.min(initInfo.maxRedeemAmount,
									initInfo.getBankPayTool().singleAmt))) {
				showMessage(getString(
						R.string.info_treasure_canuseamount,
								MoneyFormatter.min(initInfo.maxRedeemAmount,
										initInfo.getBankPayTool().singleAmt)),
						true);
			} else {
				double singleWithDraw = org.apache.commons.lang3.math.NumberUtils.toDouble(initInfo
						.getBankPayTool().onceWithDrawAmt);

				// When the whole redeemable amount is below onceWithDrawAmt, only redeeming
				// exactly that amount passes. With maxRedeemAmount 50 and onceWithDrawAmt 100, an
				// input of 30 opens the dialog and returns false, while 50 returns true.
				if (org.apache.commons.lang3.math.NumberUtils.toDouble(initInfo.maxRedeemAmount) < singleWithDraw
						&& redeemAmt != org.apache.commons.lang3.math.NumberUtils.toDouble(initInfo.maxRedeemAmount)) {

					showConfirmDialog(getString(R.string.info_treasure_onlyonceredeem,
							initInfo.getBankPayTool().onceWithDrawAmt),
							new OnceWithdrawConfirmListener(this), true);
				} else {
					result = true;
				}
			}
		} else {
			double redeemAmt = org.apache.commons.lang3.math.NumberUtils.toDouble(balancePanel.amountInput
					.getTextValue());

			// The balance tab checks only for zero and against maxRedeemAmount.
			if (redeemAmt == 0) {
				showMessage("转出金额需≥0.01", true);
			} else if (redeemAmt > org.apache.commons.lang3.math.NumberUtils.toDouble(initInfo.maxRedeemAmount)) {
				showMessage(getString(R.string.info_treasure_canuseamount,
						initInfo.maxRedeemAmount), true);
			} else {
				result = true;
			}
		}

		return result;
	}

	TreasurePayPanel bankPanel;
	PasswordDialog passwordDialog;

	@Override
	public void onPasswordValidated() {
		submitOrder();
	}

	TreasurePayPanel balancePanel;

	@Override
	protected void initLayout() {
		this.setContentLayout(R.layout.fragment_treasure_redeem);
		initTabs();

		passwordDialog = new PasswordDialog(this);
		passwordDialog.setOnValidatePasswordListener(this);
	}

	InitTreasureTransferOutInfo initInfo;

	@Override
	protected ArrayList<RequestParam> getInitParams() {
		ArrayList<RequestParam> list = new ArrayList<RequestParam>();
		// The server's fundCode takes the proCode extra.
		list.add(new RequestParam("fundCode", this.extraParams.getParam("proCode")));
		list.add(new RequestParam("userId", AppUtils.getUserId(getApplicationContext())));
		return list;
	}

	TreasureOutOrderInfo bankOrder;
	TreasureOutOrderInfo balanceOrder;

	String bankKey;
	String balanceKey;

	@Override
	protected boolean isInitParamsValid() {
		// Init data is requested only when proCode is non-empty.
		return !org.apache.commons.lang3.StringUtils.isEmpty(this.extraParams.getParam("proCode"));
	}

	@Override
	protected String getInitUrl() {
		return ApiUrls.BASE_URL + "treasure/initRedeem.do";
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled and the service released before the activity is torn
		// down.
		if (tradeApi != null) {
			tradeApi.cancelRequests();
			tradeApi.release();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Builds one pay-tool object from the current tab's formatted amount and that tab's account
	 * and tool type in initInfo, then serializes it with Gson.
	 */
	private String buildToolsJson() {
		TreasureOutOrderInfo.TreasureOutPayTool bankPayTool;
		if (tabView.getCurrentChoose() == 0) {
			bankPayTool = new TreasureOutOrderInfo.TreasureOutPayTool();
			String amt = MoneyFormatter.format(bankPanel.amountInput.getTextValue());
			bankPayTool.withDrawAmt = amt;
			bankPayTool.toolAccountNo = initInfo
					.getBankPayTool().toolAccountNo;
			bankPayTool.toolType = initInfo.getBankPayTool().toolType;
		} else {
			bankPayTool = new TreasureOutOrderInfo.TreasureOutPayTool();
			String amt = MoneyFormatter.format(balancePanel.amountInput
					.getTextValue());
			bankPayTool.withDrawAmt = amt;
			bankPayTool.toolAccountNo = initInfo
					.getBalancePayTool().toolAccountNo;
			bankPayTool.toolType = initInfo
					.getBalancePayTool().toolType;
		}
		String toolsInfo = new com.google.gson.Gson().toJson(bankPayTool);
		Logger.debug("toolsInfo -- " + toolsInfo);
		
		return toolsInfo;
	}
	
	/**
	 * 金额未变时复用已有订单号
	 */
	private String buildOrderKey() {
		// An amount that differs from the stored key gives an empty order key, so a changed amount
		// is sent without the earlier order's key.
		String orderKey = "";
		if (tabView.getCurrentChoose() == 0) {
			
			if (org.apache.commons.lang3.StringUtils.equals(bankKey, 
					MoneyFormatter.format(bankPanel.amountInput
							.getTextValue()))) {
				orderKey = bankOrder.orderKey;
			}
		} else {
			if (org.apache.commons.lang3.StringUtils.equals(balanceKey, 
					MoneyFormatter.format(balancePanel.amountInput
							.getTextValue()))) {
				orderKey = balanceOrder.orderKey;
			}
		}
		return orderKey;
	}
	
	/**
	 * The current tab's stored order key is used directly, without comparing amounts, and is also
	 * handed to the submit callback.
	 */
	private void submitOrder() {
		showLoadingDialog(false);
		
		String orderKey = "";
		if (tabView.getCurrentChoose() == 0) {
			orderKey = bankOrder.orderKey;
		} else {
			orderKey = balanceOrder.orderKey;
		}
		
        tradeApi.submitRedeem(TreasureTransferOutActivity.this,
                extraParams.getParam("proCode"), buildToolsJson(), orderKey,
                initInfo.generateKey, new SubmitOrderCallback(this, orderKey));
	}
	
	/**
	 * Unlike submitOrder, this takes its order key from buildOrderKey, so an edited amount sends
	 * an empty key.
	 */
	final void confirmRedeem() {
		showLoadingDialog(false);
        tradeApi.confirmRedeem(TreasureTransferOutActivity.this,
                extraParams.getParam("proCode"), buildToolsJson(), buildOrderKey(),
                initInfo.generateKey, new RedeemCallback(this));
	}
	
}
