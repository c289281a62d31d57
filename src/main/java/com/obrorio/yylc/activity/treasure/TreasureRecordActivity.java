/*
 * Shows a paged list of trade records for one product, filtered through a drop-down menu of four
 * groups. onCreate takes the product code from saved state or the intent and the starting group
 * and subgroup from the intent. It builds and selects the menu, creates the adapter, applies the
 * filter and posts a delayed first load. applyFilter turns the menu indices into the tradeType and
 * status fields and into the adapter's showDetail and frozenMode flags. loadRecords reads those
 * fields to choose between the all-records query and the filtered query, and hands this activity
 * to the callback object it creates.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.common.DropDownMultiListInfo;
import com.obrorio.yylc.busi.jsondata.common.DropDownMultiListInfo.MainTitleItemInfo;
import com.obrorio.yylc.busi.jsondata.common.DropDownMultiListInfo.SubMainTitleItemInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.PagedListActivity;
import com.zennevo.appkit.util.Logger;

public class TreasureRecordActivity extends PagedListActivity {
	private TradeService tradeApi;
	
	/**
	 * Starts at group 0, subgroup 0, which applyFilter maps to PURCHASE with status ALL.
	 */
	public static Intent newIntent(Context context, String prodCode) {
		Intent intent = new Intent();
		intent.setClass(context, TreasureRecordActivity.class);
		intent.putExtra("prodCode", prodCode);
		intent.putExtra("key1", 0);
		intent.putExtra("key2", 0);
		
		return intent;
	}
	
	/**
	 * groupID and subGroupID are indices into the menu from buildFilterMenu: groups 0 to 3 are
	 * transfer in, transfer out, consume and frozen. In the first two groups, subgroups 0 to 2 are
	 * all, processing and success.
	 */
	public static Intent newIntent(Context context, String prodCode, int groupID, int subGroupID) {
		Intent intent = new Intent();
		intent.setClass(context, TreasureRecordActivity.class);
		intent.putExtra("prodCode", prodCode);
		intent.putExtra("key1", groupID);
		intent.putExtra("key2", subGroupID);
		
		return intent;
	}
	
	/**
	 * Written in onSaveInstanceState and read back in onCreate before the intent is consulted.
	 */
	private String prodCode;

	/** The list, for the records' callbacks. */
	final com.obrorio.yylc.view.PullListView listView() {
		return listView;
	}

	final TreasureRecordAdapter records() {
		return (TreasureRecordAdapter) listAdapter;
	}
	
	/**
	 * 根据筛选项设置查询类型和状态
	 */
	private void applyFilter(int groupID, int subGroupID) {
		// frozenMode is cleared first, so only the last branch leaves it set.
		setNoDataVisibility(View.GONE);
		((TreasureRecordAdapter) listAdapter).frozenMode = false;
		
		// Groups 0 and 1 share this path; for example, group 1 with subgroup 2 gives REDEEM and
		// SUCCESS, and any subgroup other than 1 or 2 keeps ALL.
		if (groupID <= 1) {
			//转入转出
			tradeType = groupID == 0 ? "PURCHASE" : "REDEEM";
			status = "ALL";
			
			if (subGroupID == 1) {
				status = "PROCESSING";
			} else if (subGroupID == 2) {
				status = "SUCCESS";
			}
			
			((TreasureRecordAdapter) listAdapter).showDetail = true;
		} else if (groupID == 2) {
			//消费
			tradeType = "CONSUME";
			status = "ALL";
			((TreasureRecordAdapter) listAdapter).showDetail = false;
		} else {
			// Any group above 2 empties tradeType, so loadRecords falls back to queryAllRecords,
			// and frozenMode makes onItemClick ignore taps.
			tradeType = "";
			status = "";
			
			((TreasureRecordAdapter) listAdapter).showDetail = false;
			((TreasureRecordAdapter) listAdapter).frozenMode = true;
		}
		
	}
	
	/**
	 * pageIndex is zero-based, while requests send pageIndex + 1, so the first page requested is
	 * 1.
	 */
	int pageIndex = 0;
	boolean loadPending = false;
	
	@Override
	public void refreshData() {
		loadRecords(true);
	}
	
	@Override
	protected void loadMore() {
		// When loadPending is false, reaching the end of the list neither shows the loading view
		// nor requests anything.
		if (loadPending) {
			loadingView.setVisibility(View.VISIBLE);
			loadRecords(false);
		}
	}
	
	/**
	 * 查询的类型
	 */
	String tradeType = null;
	
	/**
	 * 过滤的状态
	 */
	String status = null;
	String tag = null;
	
	private void loadRecords(boolean isRefresh) {
		// A refresh restarts from the first page; loadMore keeps the current pageIndex.
		if (isRefresh) {
			pageIndex = 0;
		}
		
		// A null or empty tradeType selects the query that takes neither type nor status.
		if (TextUtils.isEmpty(tradeType)) {
			tradeApi.queryAllRecords(prodCode, pageIndex + 1, this, new AllRecordsCallback(this));
		} else {
			tradeApi.queryRecords(prodCode, tradeType, status, (pageIndex + 1), this, new FilteredRecordsCallback(this));
		}
	}
	
	private void setupFilterMenu() {
		setRightButton(R.drawable.btn_rightfuncationbtn_filter, new FilterMenuListener(this));
		setNoDataVisibility(View.GONE);
	}
	
	/**
	 * The order in which groups are added to datas fixes the groupID values that applyFilter and
	 * updateDropDownTitle rely on; the consume and frozen groups get no sub-items.
	 */
	private void buildFilterMenu() {
		dropDownInfo = new DropDownMultiListInfo();
        
        //转入
        MainTitleItemInfo groupItem = new MainTitleItemInfo();
        groupItem.title = "转入";
        groupItem.icon = R.drawable.image_dropdownlisticon_transferin;
        groupItem.iconSelected = R.drawable.image_dropdownlisticon_transferin_selected;
        
        SubMainTitleItemInfo sub = new SubMainTitleItemInfo();
        sub.subTitle = "全部";
        groupItem.subTitles.add(sub);
        
        sub = new SubMainTitleItemInfo();
        sub.subTitle = "转入中";
        groupItem.subTitles.add(sub);
        
        SubMainTitleItemInfo successSub = new SubMainTitleItemInfo();
        successSub.subTitle = "转入成功";
        groupItem.subTitles.add(successSub);
        
        dropDownInfo.datas.add(groupItem);
        
        //转出
        MainTitleItemInfo outGroupItem = new MainTitleItemInfo();
        outGroupItem.title = "转出";
        outGroupItem.icon = R.drawable.image_dropdownlisticon_transferout;
        outGroupItem.iconSelected = R.drawable.image_dropdownlisticon_transferout_selected;
        
        sub = new SubMainTitleItemInfo();
        sub.subTitle = "全部";
        outGroupItem.subTitles.add(sub);
        
        sub = new SubMainTitleItemInfo();
        sub.subTitle = "转出中";
        outGroupItem.subTitles.add(sub);
        
        sub = new SubMainTitleItemInfo();
        sub.subTitle = "转出成功";
        outGroupItem.subTitles.add(sub);
        
        //有子项的二级目录
        dropDownInfo.datas.add(outGroupItem);
        
        //消费
        groupItem = new MainTitleItemInfo();
        groupItem.title = "消费";//去掉全部
        groupItem.icon = R.drawable.image_dropdownlisticon_treasure;
        groupItem.iconSelected = R.drawable.image_dropdownlisticon_treasure_selected;
        
        dropDownInfo.datas.add(groupItem);
        
        //冻结
        groupItem = new MainTitleItemInfo();
        groupItem.title = "冻结";
        groupItem.icon = R.drawable.image_dropdownlisticon_freeze;
        groupItem.iconSelected = R.drawable.image_dropdownlisticon_freeze_selected;
        
        dropDownInfo.datas.add(groupItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only prodCode survives recreation; group and subgroup are always read from the intent.
		if (savedInstanceState != null) {
			prodCode = savedInstanceState.getString("prodCode");
		} else {
			prodCode = getIntent().getStringExtra("prodCode");
		}
		
		setDropDownTitle("转入");
		
		int groupID = getIntent().getIntExtra("key1", 0);
		int subGroupID = getIntent().getIntExtra("key2", 0);
		
		// The menu has to be built and set before selectDropDownItem indexes into it.
		buildFilterMenu();
		setDropDownInfo(dropDownInfo);
		selectDropDownItem(groupID, subGroupID);
		
		// The adapter must exist before applyFilter, which sets fields on listAdapter and would
		// fail on null.
		listAdapter = new TreasureRecordAdapter(this, this);
		bindListAdapter(listAdapter);
		
		tradeApi = new TradeService();
		setupFilterMenu();
		
		applyFilter(groupID, subGroupID);
		
		// The first load runs 400 ms later through a runnable that holds this activity.
		new Handler().postDelayed(new DelayedLoadRunnable(this), 400);
		
	}

	@Override
	protected void updateDropDownTitle(int groupID, int subGroupID) {
		// A group without sub-items shows its own title, and so does a 全部 sub-item, so group 1
		// with subgroup 0 shows 转出. Any other sub-item shows its subtitle, so group 0 with
		// subgroup 1 shows 转入中.
		if (dropDownInfo.datas.get(groupID).subTitles == null 
				|| dropDownInfo.datas.get(groupID).subTitles.isEmpty()) {
			setDropDownTitle(dropDownInfo.datas.get(groupID).title);
		} else {
			if (org.apache.commons.lang3.StringUtils.equals("全部", dropDownInfo.datas.get(groupID).subTitles.get(subGroupID).subTitle)) {
				setDropDownTitle(dropDownInfo.datas.get(groupID).title);
			} else {
				setDropDownTitle(dropDownInfo.datas.get(groupID).subTitles.get(subGroupID).subTitle);
			}
		}
	}

	@Override
	protected void onDropDownSelected(boolean isFilterSelected, int groupID, int subGroupID) {
		Logger.debug(groupID + "  -- " + subGroupID);
		// The new filter fields are set first, then old rows are cleared so they do not mix with
		// results of the new filter, then the list is put into its refreshing state.
		applyFilter(groupID, subGroupID);
		
		((TreasureRecordAdapter) listAdapter).clearData();
		((TreasureRecordAdapter) listAdapter).notifyDataSetChanged();
		
		listView.setRefreshing(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("prodCode", prodCode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap opens a detail only outside frozen mode and when showDetail is set, which
		// applyFilter does just for groups 0 and 1.
		if (!((TreasureRecordAdapter) listAdapter).frozenMode) {
			if (((TreasureRecordAdapter) listAdapter).showDetail) {
					// The adapter is indexed with position - 1, so a tap at position 1 reads item
					// 0.
					TreasureTradeInfo.TreasureTradeItem item = ((TreasureTradeInfo.TreasureTradeItem) listAdapter.getItem(position - 1));
					String title = "转入详情";
					
					// PURCHASE gives 转入详情; any other type, here REDEEM, gives 转出详情.
					if ("PURCHASE".equalsIgnoreCase(tradeType)) {
						title = "转入详情";
					} else {
						title = "转出详情";
					}
					
					startActivity(TreasureTradeDetailActivity.newIntent(title, tradeType, item.voucherNo, this));
			}
		}
	}
	
}
