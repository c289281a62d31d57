/*
 * Shows the user's debt total and loan list in a refreshable, paged list, first from a cached JSON
 * copy and then from the network. onCreate builds the RefreshListController and binds any cached
 * copy. Pull-to-refresh asks for page 1 and load-more asks for the page the controller reports,
 * each through DebtRepository with a DebtPageCallback. The static loadCount decides in bindData
 * whether a bind replaces the list and header or adds to them. The right title button opens
 * DebtHistoryActivity.
 */
package com.obrorio.yylc.activity.mydebt;

import android.os.Bundle;
import android.view.View;

import com.obrorio.yylc.activity.support.PageLoadListener;
import com.obrorio.yylc.activity.support.RefreshListController;
import com.obrorio.yylc.activity.support.ViewEventListener;
import com.obrorio.yylc.busi.debt.DebtRepository;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtSummaryInfo;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.view.OnRefreshListener;

public class TotalDebtActivity extends BaseActivity implements ViewEventListener {
	
    DebtSummaryInfo debtSummary;
    RefreshListController refreshView;
	private DebtRepository debtRepository = new DebtRepository();
	/**
	 * Static, so every instance of this activity shares one counter.
	 */
	static int loadCount;
	private OnRefreshListener refreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			loadPage(1);
		}
	};

	private PageLoadListener pageListener = new PageLoadListener() {

		@Override
		public void pageLoad(int currentPage) {
			loadPage(currentPage);
		}
	};
	
    private void initViews() {
    	// The controller's content view becomes the page body further down.
    	refreshView = new RefreshListController(this, "refresh_key_total_debt");
    	refreshView.setViewEventListener(this);
    	refreshView.getRefreshView().setOnRefreshListener(refreshListener);
    	refreshView.setRefreshEnabled(true);
    	refreshView.setLoadMoreEnabled(true);
    	refreshView.setPageLoadListener(pageListener);
    	setBodyView(refreshView.getContentView());
    	setTitleText("我的借款");
    	setRightText("已还款");
    	setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(DebtHistoryActivity.newIntent(TotalDebtActivity.this));
			}
		});
	}
    
    final void bindData() {
    	// Only the first bind (loadCount == 1) fills the header and replaces the list; later binds
    	// call setItems with false. Example: cache bind is 1, and requesting page 1 resets it to 1.
    	if (loadCount == 1) {
    		refreshView.getHeaderView().setAmount(true, debtSummary.totalAmount);
    		refreshView.setItems(debtSummary.loans, true);
    		refreshView.getHeaderView().setSubTitle(debtSummary.totalAmountDesc);
		} else {
			refreshView.setItems(debtSummary.loans, false);
		}
		loadCount ++;
		refreshView.getAdapter().notifyDataSetChanged();
	}
    
	private void loadCachedData() {
		loadCount = 1;
		String json = DataCache.read(this, "data_key_debt_info");
    	// With no cached text nothing is bound, and debtSummary stays null until a network result
    	// arrives.
    	if (!AppUtils.isEmpty(json)) {
    		com.google.gson.Gson jsonParser = new com.google.gson.Gson();
			debtSummary = jsonParser.fromJson(json, DebtSummaryInfo.class);
    		bindData();
    	}
    }
	
    final void loadPage(int pageNo) {
    	if (pageNo == 1) {
    		// Only page 1 resets the counter, so its result replaces the list while later pages
    		// keep adding to it.
    		loadCount = 1;
    	}
    	debtRepository.query(this, pageNo, new DebtPageCallback(this));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadCachedData();
	}
    
    
	@Override
	protected void onDestroy() {
		if (debtRepository != null) {
			// Pending queries are cancelled before the repository is released.
			debtRepository.cancel();
			debtRepository.release();
		}
		super.onDestroy();
	}

	@Override
	public void onViewClick(View v) {
		
	}
}
