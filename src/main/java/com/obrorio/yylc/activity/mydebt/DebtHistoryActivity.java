/*
 * Repaid-debt list on BaseListActivity. This class supplies the header title and a refresh button,
 * an adapter over the base dataList and a refresh key, and makes the page request through
 * DebtRepository. onDestroy cancels the history request and any other pending requests of that
 * repository.
 */
package com.obrorio.yylc.activity.mydebt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obrorio.yylc.activity.adapter.DebtAmountAdapter;
import com.obrorio.yylc.base.BaseListActivity;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtAmountListItemInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtSummaryInfo;
import com.obrorio.yylc.busi.loan.DebtRepository;

/**
 * Repaid-debt list, paged by pageIndex. Both the header refresh and onRefresh reload through
 * loadHistory.
 */
public class DebtHistoryActivity extends BaseListActivity<DebtSummaryInfo, DebtAmountListItemInfo> {

	public static Intent newIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context, DebtHistoryActivity.class);
		return intent;
	}
	
	/**
	 * Single repository instance for this screen; onDestroy cancels its requests.
	 */
	private DebtRepository historyService = new DebtRepository();
	
	private void initViews(){
		setHeaderTitle("已还款");
		setHeaderRightText("刷新");
		setHeaderRightClickListener(new RefreshClickListener(this));
	}
	
	/**
	 * Requests the page held in the base class's pageIndex. Results arrive in
	 * DebtHistoryCallback.
	 */
	private void loadHistory(){
		historyService.queryDebtHistory(this, pageIndex, 
				new DebtHistoryCallback(this));
	}
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	protected void onRefresh() {
		loadHistory();
	}

	@Override
	protected String getRefreshKey() {
		return "refresh_key_debt_history";
	}

	@Override
	protected ListAdapterBase<DebtAmountListItemInfo> createAdapter() {
		// Passes the base class's own dataList reference, so the adapter and the activity work on
		// the same list.
		return new DebtAmountAdapter(this, 2, dataList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The header title and the refresh button are set once the base onCreate has run.
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (historyService!=null){
			historyService.cancelHistoryRequest();
			historyService.cancelPendingRequests();
		}
		super.onDestroy();
	}
	
}
