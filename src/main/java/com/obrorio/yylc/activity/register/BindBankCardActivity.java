/*
 * Drives the add-bank-card form: initPage builds a BindBankCardView, reads a cached bank list and
 * sets the submit label from the dispatch flag. onViewClick and the view callbacks load bank,
 * province/city and sub-bank lists through the shared BindCardService and show them in a picker
 * whose level (1 bank, 2 province, 3 city, 4 sub-bank) also sets the title. Later pickers refuse
 * to open until earlier choices exist. Submitting validates the form and calls bindCard, and
 * onResume reads a payment result from ResultDispatcher and submits it when a payment is pending.
 * onDestroy cancels each request type the page and ChangeCardActivity start.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.BaseTradeActivity;
import com.obrorio.yylc.activity.widget.BindBankCardView;
import com.obrorio.yylc.activity.widget.BindCardViewListener;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.bank.BankDataHelper;
import com.obrorio.yylc.busi.bank.BankListStore;
import com.obrorio.yylc.busi.card.BindCardService;
import com.obrorio.yylc.busi.jsondata.common.InitUserBankInfo;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.register.BindBankListInfo;
import com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo;
import com.obrorio.yylc.busi.jsondata.register.SubbankListInfo;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.evlavo.banklibrary.ResultDispatcher;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.toast.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 绑定银行卡页
 */
public class BindBankCardActivity extends BaseTradeActivity implements BindCardViewListener {
	/**
	 * Holds every form widget; created in initPage, and the click, key and submit handlers all
	 * read it, so they rely on initPage having run first.
	 */
	protected BindBankCardView bankViews;
	/*
	 * 银行列表
	 */
	protected BindBankListInfo bankListInfo;
	/*
	 * 省市列表
	 */
	protected ProvinceCityListInfo provinceCityList;
	/*
	 * 支行列表
	 */
	protected SubbankListInfo subbankList;

	/**
	 * 绑卡初始化信息
	 */
	protected InitUserBankInfo initInfo;

	/**
	 * 绑卡请求服务
	 */
	protected BindCardService cardService = new BindCardService();

	String pendingData;

	@Override
	protected void initPage() {
		// A false isParamValid hands the page to AccountSecurity and returns before any layout or
		// bankViews exists.
		if (!isParamValid()) {
			AccountSecurity.handleInvalidParams(this);
			return;
		}

		setContentLayout(R.layout.aty_bind_bankcard);
		initTitle();

		bankViews = new BindBankCardView(this);
		bankViews.setListener(this);
		// Uses the locally stored bank list so the bank picker can open without waiting;
		// initBankData still requests a fresh list.
		bankListInfo = BankListStore.read(getApplicationContext());

		initBankData();

		if (isDispatch()) {
			bankViews.submitButton.setText(getString(R.string.dispatch_finish));
		} else {
			bankViews.submitButton.setText(getString(R.string.refresh));
		}
	}

	/**
	 * 标题
	 */
	protected void initTitle() {
		setTitleText("添加银行卡");
	}

	/**
	 * 银行卡数据初始化
	 */
	protected void initBankData() {
		// Passes false so no loading dialog appears for this background load when the page opens;
		// ChangeCardActivity replaces this step.
		loadBankList(false);
	}

	@Override
	protected boolean needInitData() {
		return true;
	}

	/**
	 * Back-button handler that showPicker installs while a picker list is on screen.
	 */
	private ClickListener listener = new PickerBackListener(this);

	@Override
	public void onCardNoInputDone() {
		queryBankByCardNo();
	}

	@Override
	public void onPickerClosed() {
		// Hides the picker and restores the page title that showPicker replaced.
		hideFormAndRefresh();
	}

	/**
	 * 获取初始化请求所需的参数
	 */
	@Override
	protected ArrayList<RequestParam> getInitParams() {
		ArrayList<RequestParam> list = new ArrayList<RequestParam>();
		// Values come from the launch extras; createBindCardIntent stores empty strings for all
		// three, and the user id is added from app state.
		list.add(new RequestParam("fundCode", extraParams.getParam("proCode")));
		list.add(new RequestParam("action", extraParams.getParam("action")));
		list.add(new RequestParam("orderKey", extraParams.getParam("orderKey")));

		list.add(new RequestParam("userId", AppUtils.getUserId(getApplicationContext())));
		return list;
	}

	/**
	 * 解析绑卡初始化信息
	 */
	@Override
	protected void onInitDataLoaded(String json) {
		// Keeps the parsed reply in initInfo and applies it to the header, footer and card views
		// straight away.
		initInfo = new com.google.gson.Gson().fromJson(json, InitUserBankInfo.class);
		applyInitInfo(initInfo);
	}

	@Override
	protected String getInitUrl() {
		return ApiUrls.PAY_DOMAIN + "initUserCard.do";
	}

	/**
	 * Undoes showPicker: hides the list and resets the title through initTitle, so a subclass's
	 * own title comes back.
	 */
	final void hideFormAndRefresh() {
		bankViews.pickerListView.setVisibility(View.GONE);
		initTitle();
	}

	/**
	 * 提交绑卡信息
	 */
	protected void submitCardInfo() {
		showProgress(false);
		// Copies each form value into a CardInfo; the service reply goes to BindCardCallback.
		InitUserBankInfo.CardInfo info = new InitUserBankInfo.CardInfo();
		info.bankName = bankViews.bankSelector.getSelectName();
		info.bankAccount = bankViews.getCardNumber();
		info.bankCode = bankViews.getBankCode();
		info.subBankName = bankViews.getSubbankName();
		info.subBankCode = bankViews.getSubbankCode();
		info.provinceCode = bankViews.getProvinceCode();
		info.provinceName = bankViews.getProvinceName();
		info.cityCode = bankViews.getCityCode();
		info.cityName = bankViews.getCityName();
		cardService.bindCard(this, extraParams.getParam("orderKey"), extraParams.getParam("proCode"), extraParams.getParam("action"), info,
				new BindCardCallback(this));
	}

	@Override
	public void onViewClick(View v) {
		// Hides the keyboard first so the picker or a toast is not covered by it.
		AppUtils.hideKeyboard(this);
		int id = v.getId();
		if (id == R.id.bt_ok) {
			if (validateInput()) {
				submitCardInfo();
			}
		} else if (id == R.id.tv_bind_card_bank_name) {
			// With no bank data yet, loads the list with a dialog (show=true); otherwise opens
			// picker level 1 at once.
			if (bankListInfo == null || bankListInfo.restDatas == null || bankListInfo.restDatas.isEmpty()) {
				loadBankList(true);
			} else {
				showPicker(1);
			}
		} else if (id == R.id.tv_bind_card_province_name) {
			// Province choice needs a bank code first; a missing province list is loaded with the
			// dialog flag set.
			if (AppUtils.isEmpty(bankViews.getBankCode())) {
				ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_WARNING, "请先选择银行");
			} else if (provinceCityList == null || provinceCityList.provs == null || provinceCityList.provs.isEmpty()) {
				loadProvinceList(true);
			} else {
				showPicker(2);
			}
		} else if (id == R.id.tv_bind_card_city_name) {
			if (AppUtils.isEmpty(bankViews.getBankCode())) {
				ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_WARNING, "请先选择银行");
			} else if (AppUtils.isEmpty(bankViews.getProvinceCode())) {
				ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_WARNING, "请先选择省份");
			} else if (provinceCityList == null || provinceCityList.provs == null || provinceCityList.provs.isEmpty()) {
				// City items come from provinceCityList, so a missing list is loaded first, here
				// with show=false.
				loadProvinceList(false);
			} else {
				showPicker(3);
			}
		} else if (id == R.id.tv_bind_card_subbank_name) {
			if (AppUtils.isEmpty(bankViews.getBankCode())) {
				ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_WARNING, "请先选择银行");
			} else if (AppUtils.isEmpty(bankViews.getProvinceCode()) || AppUtils.isEmpty(bankViews.getCityCode())) {
				ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_WARNING, "请先选择省市信息");
			} else {
				// The sub-bank list is always fetched again because it depends on the current
				// bank, province and city codes.
				loadSubbankList();
			}
		}
	}

	/**
	 * 根据银行卡号前几位查询银行信息
	 */
	private void queryBankByCardNo() {
		// Takes at most the first 8 characters as the card prefix, e.g. "6222021234567890" gives
		// "62220212"; a masked number containing "*" makes no query.
		String no = org.apache.commons.lang3.StringUtils.substring(bankViews.cardNumberInput.getTextValue(), 0, 8);
		if (org.apache.commons.lang3.StringUtils.contains(no, "*")) {
			return;
		}

		// Re-enables manual bank choice and clears any earlier queried bank before CardBinCallback
		// gets the reply.
		bankViews.bankSelector.setBankViewClickable(true);
		bankViews.showQueriedBank(false, null);

		cardService.queryCardBin(this, extraParams.getParam("proCode"), no, new CardBinCallback(this));
	}

	/**
	 * 应用初始化信息
	 */
	private void applyInitInfo(InitUserBankInfo info) {
		// Blank header or footer text hides its view; otherwise the view is shown with the text.
		if (org.apache.commons.lang3.StringUtils.isBlank(info.headInfo)) {
			bankViews.headView.setVisibility(View.GONE);
		} else {
			bankViews.headView.setVisibility(View.VISIBLE);
			bankViews.setHeadInfo(info.headInfo);
		}
		if (org.apache.commons.lang3.StringUtils.isBlank(info.footer)) {
			bankViews.footerView.setVisibility(View.GONE);
		} else {
			bankViews.footerView.setVisibility(View.VISIBLE);
			bankViews.setFooter(info.footer);
		}

		InitUserBankInfo.CardInfo cardInfo = info.getCardInfo(getApplicationContext());
		// The icon URL comes from the current bankListInfo, so it is empty while the list is
		// missing or lacks this bank code.
		bankViews.showCardInfo(info.simple, cardInfo, findBankIconUrl(cardInfo.bankCode));

	}

	/**
	 * 加载银行列表
	 */
	private void loadBankList(final boolean show) {
		if (show) {
			// A dialog appears only for user-triggered loads; the same flag goes to
			// BankListCallback.
			dialogHelper.show(0, "银行列表获取中...");
		}
		cardService.queryBankList(this, extraParams.getParam("proCode"), new BankListCallback(this, show));
	}

	/**
	 * 加载省市列表
	 */
	private void loadProvinceList(final boolean show) {
		dialogHelper.show(0, "省市列表获取中...");
		// The show flag is passed on to ProvinceListCallback.
		cardService.queryProvinceList(this, extraParams.getParam("proCode"), new ProvinceListCallback(this, show));
	}

	/**
	 * 加载支行列表
	 */
	private void loadSubbankList() {
		dialogHelper.show(0, "支行列表获取中...");

		// Uses the bank, province and city codes selected now; onViewClick has already checked
		// they are non-empty.
		cardService.querySubbankList(this, bankViews.getBankCode(), bankViews.getProvinceCode(), bankViews.getCityCode(),
				new SubBankListCallback(this));
	}

	/**
	 * 显示选择列表
	 */
	final void showPicker(int level) {
		// Each level gives the picker its own list and title; any other level shows no list but
		// still sets an empty title and the back button.
		String title = "";
		switch (level) {
		case 1:
			title = "请选择开户银行";
			bankViews.setBankList(bankListInfo);
			bankViews.pickerListView.showItems(1, BankDataHelper.toBankItems(bankListInfo));
			break;
		case 2:
			title = "请选择所在省份";
			bankViews.setProvinceCityList(provinceCityList);
			bankViews.pickerListView.showItems(2, BankDataHelper.toProvinceItems(provinceCityList));
			break;
		case 3:
			title = "请选择所在城市";
			bankViews.setProvinceCityList(provinceCityList);
			// City items are cut from provinceCityList by the selected province's position and
			// name.
			bankViews.pickerListView.showItems(3, BankDataHelper.toCityItems(provinceCityList,
					bankViews.provinceSelector.getSelectPosition(), bankViews.provinceSelector.getSelectName()));
			break;
		case 4:
			title = "请选择所属支行";
			bankViews.setSubbankList(subbankList);
			// A null sub-bank list still opens the picker, with null items.
			if (subbankList == null) {
				bankViews.pickerListView.showItems(4, null);
			} else {
				bankViews.pickerListView.showItems(4, subbankList.subs);
			}
			break;

		default:
			break;
		}
		setTitleText(title);
		// The left button now closes the picker through listener instead of leaving the page.
		setLeftButtonText("返回");
		setLeftButtonListener(listener);
	}

	/**
	 * 检查支付结果
	 */
	private void checkPayResult() {
		String result = ResultDispatcher.getResult();
		// Clearing right after reading stops a later onResume from submitting the same result
		// twice.
		ResultDispatcher.clear();
		AppUtils.log("d", "HB bind card pay result -- " + result);

		// Both conditions are needed: a success result alone does not submit unless payPending is
		// true.
		if (BankDataHelper.isPaySuccess(result) && payPending) {
			submitBindCard(result);
		}
	}

	/**
	 * Gate read by checkPayResult; false means resumed pay results are discarded.
	 */
	boolean payPending = false;

	/**
	 * 检查输入数据的合法性
	 */
	private boolean validateInput() {
		// 银行卡：银行卡号，银行编号，省市编号，支行编号
		if (AppUtils.isEmpty(bankViews.getCardNumber()) || bankViews.getCardNumber().length() < 15
				|| bankViews.getCardNumber().length() > 20) {
			// Card numbers must be 15 to 20 characters long, e.g. 16 passes and 14 fails.
			showToast(R.string.bank_card_num_len_err);
		} else if (AppUtils.isEmpty(bankViews.getBankCode()) || AppUtils.isEmpty(bankViews.bankSelector.getSelectName())) {
			ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "银行信息异常");
		} else if (bankViews.provinceRequired && AppUtils.isEmpty(bankViews.getProvinceCode())) {
			ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "省份信息异常");
		} else if (bankViews.cityRequired && AppUtils.isEmpty(bankViews.getCityCode())) {
			ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "城市信息异常");
		} else if (bankViews.subbankRequired && AppUtils.isEmpty(bankViews.getSubbankCode())) {
			ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "支行信息异常");
		} else {
			// Reached only when every check passes; each earlier branch shows one toast and falls
			// to false. Province, city and sub-bank are checked only when the view marks them
			// required.
			return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a result left in ResultDispatcher is picked up whenever the
		// page returns to the front.
		checkPayResult();
	}

	/**
	 * 提交支付结果完成绑卡
	 */
	private void submitBindCard(String info) {
		showProgress(false);
		// Order and serial numbers are parsed out of the raw result string and sent with the
		// product code and card number; PayResultCallback handles the reply.
		cardService.submitPayResult(BindBankCardActivity.this, extraParams.getParam("proCode"), bankViews.getCardNumber(),
				BankDataHelper.parseOrderNo(info), BankDataHelper.parseSerialNo(info), new PayResultCallback(this));
	}

	/**
	 * 获取银行图标
	 */
	private String findBankIconUrl(String bankCode) {
		// Linear search, first matching bank code wins; empty string when the list is missing or
		// has no match.
		String url = "";
		if (bankListInfo == null || bankListInfo.restDatas == null) {
			return url;
		}
		for (int i = 0; i < bankListInfo.restDatas.size(); i++) {
			if (org.apache.commons.lang3.StringUtils.equals(bankCode, bankListInfo.restDatas.get(i).bankCode)) {
				url = bankListInfo.restDatas.get(i).bankIconUrl;
				break;
			}
		}
		return url;
	}

	/**
	 * 创建绑卡Intent，作为调度页面
	 * <p>
	 * 传入以下参数：
	 * <li>proCode_产品代码</li>
	 * <li>action_交易代码</li>
	 * <li>event_succ_action_绑卡成功后发送的事件</li>
	 * <li>dispatch_是否调度页面</li>
	 * <li>orderKey_订单编号</li>
	 * 
	 * @param orderKey
	 *            订单编号
	 * @param proCode
	 *            产品代码
	 * @param action
	 *            交易代码
	 */
	public static Intent createBindCardIntentForFund(Context context, String orderKey, String proCode, String action) {
		// Fund flow: dispatch mode on, with the default success event.
		return createBindCardIntentFull(context, true, orderKey, proCode, action, "event_bind_card_succ");
	}

	/**
	 * 创建绑卡Intent，不作为调度页面
	 */
	public static Intent createBindCardIntent(Context context) {
		// Non-dispatch launch with empty order key, product code and action.
		return createBindCardIntentFull(context, false, "", "", "", "event_bind_card_succ");
	}

	/**
	 * 创建绑卡Intent，可以设置是否为调度页面
	 * 
	 * @param succEvent
	 *            绑卡成功后发送的事件
	 */
	public static Intent createBindCardIntentFull(Context context, boolean isDispatch, String orderKey, String proCode, String action,
			String succEvent) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("proCode", proCode);
		params.addParam("action", action);
		params.addParam("event_succ_action", succEvent);
		// Stored as the text "true" or "false" and read back by isDispatch.
		params.addParam("dispatch", String.valueOf(isDispatch));
		params.addParam("orderKey", orderKey);
		return buildIntent(context, BindBankCardActivity.class, params);
	}

	public static Intent createBindCardIntentByFlow(Context pContext, String eventAction, String jsonParams) {
		// Sets only jsonParams and event_flow_action, so the dispatch extra is absent and
		// isDispatch returns false.
		ExtraParamsInfo extraParamsInfo = new ExtraParamsInfo();
		extraParamsInfo.addParam("jsonParams", jsonParams);
		extraParamsInfo.addParam("event_flow_action", eventAction);
		return buildIntent(pContext, BindBankCardActivity.class, extraParamsInfo);
	}

	/**
	 * 是否为调度页面
	 */
	final boolean isDispatch() {
		String dispatch = extraParams.getParam("dispatch");
		// Missing or empty means false; otherwise BooleanUtils accepts "true", "yes" or "on" in
		// any case, and anything else is false.
		return TextUtils.isEmpty(dispatch) ? false : org.apache.commons.lang3.BooleanUtils.toBoolean(dispatch);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open picker first and consumes the key; only without a picker does the
		// page handle back normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && bankViews.isPickerShowing()) {
			hideFormAndRefresh();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean needResultHandle() {
		return true;
	}

	@Override
	protected boolean isParamValid() {
		return true;
	}

	@Override
	protected void onTradeSuccess() {
		super.onTradeSuccess();

		// Posts the event named by the event_succ_action extra so other screens learn the card was
		// bound.
		EventBus.getDefault().post(new CommonEventInfo(extraParams.getParam("event_succ_action")));
	}

	@Override
	protected void onDestroy() {
		// Cancels each of the seven request types before base teardown.
		if (cardService != null) {
			cardService.cancelBindCard();
			cardService.cancelChangeCard();
			cardService.cancelBankList();
			cardService.cancelProvinceList();
			cardService.cancelSubbankList();
			cardService.cancelCardBin();
			cardService.cancelPayResult();
		}
		super.onDestroy();
	}
}
