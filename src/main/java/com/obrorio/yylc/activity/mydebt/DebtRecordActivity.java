/*
 * Debt flow records filtered by catalog, on PagedRecordActivity. The catalog list arrives as JSON
 * under debtCatalog, from the intent or from saved state. onCreate parses it into DebtCatalogItem
 * entries for the base class, or calls handleInvalidData when it is empty. onRefresh asks
 * DebtRepository for the flows of the inherited currentCatalog and pageIndex. getItemView renders
 * each flow as its date, memo and an amount coloured by direction.
 */
package com.obrorio.yylc.activity.mydebt;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.base.PagedRecordActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtCatalogInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtCatalogItem;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtFlowItemInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtFlowsInfo;
import com.obrorio.yylc.busi.loan.DebtRepository;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ViewHolders;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class DebtRecordActivity extends PagedRecordActivity<DebtFlowsInfo, DebtFlowItemInfo> {

	private String debtCatalog;
	private DebtRepository recordService = new DebtRepository();

	/**
	 * Saved state overrides the intent. Returns false when the value is empty according to
	 * AppUtils.isEmpty.
	 */
	private boolean restoreCatalog(Bundle savedInstanceState) {
		debtCatalog = getIntent().getStringExtra("debtCatalog");
		if (savedInstanceState != null) {
			debtCatalog = savedInstanceState.getString("debtCatalog");
		}
		return !AppUtils.isEmpty(debtCatalog);
	}

	/**
	 * Copies only code and name from each parsed entry and keeps the server order. Requires
	 * catalogInfo and its datas to be non-null.
	 */
	private void buildCatalogItems() {
		DebtCatalogInfo catalogInfo = new Gson().fromJson(
				debtCatalog, DebtCatalogInfo.class);
		ArrayList<DebtCatalogItem> catalogItems = new ArrayList<DebtCatalogItem>();
		for (int i = 0; i < catalogInfo.datas.size(); i++) {
			DebtCatalogItem cataItem = new DebtCatalogItem();
			cataItem.code = catalogInfo.datas.get(i).code;
			cataItem.name = catalogInfo.datas.get(i).name;
			catalogItems.add(cataItem);
		}
		setCatalogItems(catalogItems);
	}

	/**
	 * currentCatalog and pageIndex are inherited, so each refresh asks for the catalog and page
	 * the base class currently holds.
	 */
	private void loadRecords() {
		recordService.queryDebtFlows(this, currentCatalog, pageIndex, 
				new DebtFlowsCallback(this));
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a row is inflated only when there is no view to reuse, and
		// ViewHolders.get finds the child views on the row.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					2130903131, parent, false);
		}
		TextView mDateView = (TextView) ViewHolders.get(convertView,
				R.id.order_list_item_dealtime);
		TextView mFinishedView = (TextView) ViewHolders.get(convertView,
				2131624217);
		TextView mRedemView = (TextView) ViewHolders.get(convertView,
				R.id.order_list_item_amount);
		TextView mStateView = (TextView) ViewHolders.get(convertView,
				2131624543);
		TextView mStatemsgView = (TextView) ViewHolders.get(convertView,
				R.id.tv_order_state);
		LinearLayout mStateLayout = (LinearLayout) ViewHolders.get(
				convertView, R.id.ll_lyt_order_state);
		// Visibility and text settings are applied on every bind, not only on inflate, so a reused
		// row shows the same layout as a new one.
		mStateLayout.setVisibility(View.VISIBLE);
		mStatemsgView.setVisibility(View.VISIBLE);
		mFinishedView.setVisibility(View.GONE);
		mStateView.setVisibility(View.GONE);

		mDateView.setSingleLine(false);
		mDateView.setGravity(Gravity.CENTER);
		mDateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		mDateView.setText(dataList.get(position).gmtCreate);
		mStatemsgView.setText(dataList.get(position).memo);
		
		if (StringUtils.equals(dataList.get(position).direction, "I")) {
			mRedemView.setTextColor(getResources().getColor(2131558436));
			mRedemView.setText(dataList.get(position).amount + "元");
		} else {
			mRedemView.setTextColor(getResources().getColor(2131558437));
			mRedemView.setText(dataList.get(position).amount + "元");
		}
		return convertView;
	}

	@Override
	protected boolean isItemEnabled(int position) {
		return false;
	}

	@Override
	protected void onRefresh() {
		loadRecords();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a catalog the screen hands over to handleInvalidData and builds no catalog
		// items.
		if (!restoreCatalog(savedInstanceState)) {
			AccountSecurity.handleInvalidData(this);
		} else {
			buildCatalogItems();
		}
	}

	@Override
	protected void onDestroy() {
		if (recordService != null) {
			recordService.cancelFlowsRequest();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoreCatalog(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the raw catalog JSON so that, after recreation, onCreate can rebuild the items
		// from it.
		outState.putString("debtCatalog", debtCatalog);
		super.onSaveInstanceState(outState);
	}

}
