/*
 * Lists the user's bank cards and routes the actions available on them. setupViews creates the
 * list adapter and reports its item clicks back to onBankItemClick. It also creates BankService,
 * registers two broadcast actions and starts the first load, whose result goes to
 * BankListCallback. An "action_refresh" broadcast reloads the list. onViewClick handles the
 * hotline, add-card and limit-raise buttons. Cards flagged changeCardFlag request a card change.
 * The actions are unregistered in onDestroy.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.adapter.OnBankItemClickListener;
import com.obrorio.yylc.activity.hk.HesitationPeriodActivity;
import com.obrorio.yylc.activity.register.AuthenticateListActivity;
import com.obrorio.yylc.busi.bank.BankService;
import com.obrorio.yylc.busi.jsondata.BankListInfo.BankInfoItem;

import java.util.ArrayList;

public class ManageBankActivity extends com.obrorio.yylc.common.BaseActivity implements OnBankItemClickListener {

	private com.obrorio.yylc.busi.auth.ValidateUploader bankListLoader;
	// 记录银行列表
	com.obrorio.yylc.activity.adapter.BankListAdapter bankAdapter = null;
	/**
	 * onViewClick reads this list at the position stored in the limit-raise button's tag, so that
	 * tag must be a valid index into it.
	 */
	ArrayList<BankInfoItem> bankItems = new ArrayList<BankInfoItem>();
	// 网络通信
	private BankService bankRequest = null;

	/**
	 * 获取意图对象
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ManageBankActivity.class);
		return intent;
	}

	private void setupViews() {
		setTitleText("银行卡管理");

		bankAdapter = new com.obrorio.yylc.activity.adapter.BankListAdapter(this);
		bankAdapter.setOnBankItemClickListener(this);
		((android.widget.ListView) findViewById(R.id.bankListView)).setAdapter(bankAdapter);
		// 银行列表
		bankRequest = new BankService();
		// 数据上传组件
		bankListLoader = new com.obrorio.yylc.busi.auth.ValidateUploader(this);
		// Only "action_refresh" is handled in this class. Every action, including the finish
		// action, is also passed to the superclass in onActionReceived.
		registerActions(new String[] { "action_finish_manage_bank_activity", "action_refresh" });
		loadBankList();
	}

	/**
	 * 获取银行列表
	 */
	private void loadBankList() {
		// 0 is the value of View.VISIBLE, so the loading indicator shows while the list request
		// runs.
		setLoadingVisibility(0);
		bankRequest.queryBankList(context, new BankListCallback(this));
	}

	/**
	 * 处理广播
	 */
	@Override
	protected void onActionReceived(Context context, Intent intent) {
		super.onActionReceived(context, intent);
		if ("action_refresh".equals(intent.getAction())) {
			// 加载银行卡列表
			loadBankList();
		}
	}

	@Override
	public void onViewClick(View view) {
		// One intent serves the first two cases. The limit-raise case builds its own intent
		// through AuthenticateListActivity.createSuccessIntent.
		Intent intent = new Intent();
		switch (view.getId()) {
		// 服务热线
		case R.id.footerCall:
			intent.setClass(this, ServiceHotlineActivity.class);
			this.startActivity(intent);
			break;
		// 添加银行卡
		case R.id.addBankCardBt:
			intent.setClass(this, HesitationPeriodActivity.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		// 银行卡提升限额
		case R.id.bankLimitUp:
			// The tag must be an Integer. Any other type fails the cast, and a null tag throws on
			// unboxing.
			int index = (Integer) view.getTag();
			com.obrorio.yylc.activity.register.JsonParamsInfo bankInfo = new com.obrorio.yylc.activity.register.JsonParamsInfo();
			// Biz type and data are left empty; only the channel code selects which authentication
			// options are shown.
			bankInfo.bizType = "";
			bankInfo.bizData = null;
			// An index outside bankItems makes get throw IndexOutOfBoundsException.
			bankInfo.thirdChannel = bankItems.get(index).thirdChannel;
			startActivity(AuthenticateListActivity.createSuccessIntent(
					this, bankInfo));
			break;
		}
	}

	@Override
	public void onBankItemClick(BankInfoItem cardInfo) {
		// Clicks on cards without changeCardFlag do nothing.
		if (cardInfo.changeCardFlag) {
			showProgress(false);
			bankRequest.requestChangeCard(this, cardInfo.thirdChannel, new ChangeCardCallback(this));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupViews, because setupViews looks up bankListView in
		// it.
		setContentLayout(R.layout.activity_manage_bank);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here matches the registerActions call in setupViews.
		unregisterActions();
		super.onDestroy();
	}
}
