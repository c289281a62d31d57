/*
 * Lists the user's loan progress records on top of the shared list activity. onCreate runs
 * setupViews, which titles the list and wires item clicks. onRefresh sends a query for the
 * inherited pageIndex, and its result goes to a LoanHistoryCallback that holds this activity.
 * getView fills each row from dataList, and onDestroy cancels the pending query.
 */
package com.obrorio.yylc.activity.mydebt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseListActivity;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.debt.LoanHistoryRequest;
import com.obrorio.yylc.busi.jsondata.mydebt.LoanHistoryInfo;
import com.obrorio.yylc.utility.ViewHolders;

public class LoanHistoryRecordActivity extends BaseListActivity<LoanHistoryInfo, LoanHistoryInfo.LoanHistoryItemInfo> {
	/**
	 * One request object serves every refresh, which is why onDestroy can cancel it.
	 */
	private LoanHistoryRequest loanHistoryRequest = new LoanHistoryRequest();
	private boolean canLoadMore = true;
    /**
     * Called only after super.onCreate, since it uses the inherited listView.
     */
    private void setupViews() {
    	setListTitle("借款进度");
    	canLoadMore = true;
    	listView.setOnItemClickListener(itemClickListener);
    }
    
    private AdapterView.OnItemClickListener itemClickListener = new LoanItemClickListener(this);
	
    @Override
    protected void onDestroy() {
    	if (loanHistoryRequest != null) {
    		loanHistoryRequest.cancel();
    	}
    	super.onDestroy();
    }
    
    private void loadHistory() {
    	// pageIndex is inherited state that this method does not change, so the page sent depends
    	// on the base class.
    	loanHistoryRequest.query(this, pageIndex, new LoanHistoryCallback(this));
    }
	
	@Override
	protected void onRefresh() {
		loadHistory();
	}
    
	@Override
    protected boolean isLoadMoreEnabled(int position) {
		// The same flag is returned for every position, and in this file only setupViews assigns
		// it, always to true.
		return canLoadMore;
	}

	@Override
	protected View getView(int position, View cvv, ViewGroup parent) {
		View convertView = cvv;
		if (convertView == null) {
			// Passing parent with false gives the row the list's layout params without attaching
			// it, because the ListView attaches rows itself.
			convertView = getLayoutInflater().inflate(R.layout.task_history_item_view, parent, false);
		}
		ImageView statusIv = (ImageView) ViewHolders.get(convertView, R.id.task_history_record_icon);
		TextView numberTv = (TextView) ViewHolders.get(convertView, R.id.task_number);
		numberTv.setText(dataList.get(position).cell);

		TextView recommendTimeTv = (TextView) ViewHolders.get(convertView, R.id.take_task_time);
		recommendTimeTv.setText(dataList.get(position).recommendTime);
		TextView statusTv = (TextView) ViewHolders.get(convertView, R.id.task_history_record_tv);
		statusTv.setText("");
		statusIv.setVisibility(View.VISIBLE);
		
		// These replace the cell and recommendTime texts set above, so a row ends up showing
		// amount, loanTime and status.
		numberTv.setText(dataList.get(position).amount);
		recommendTimeTv.setText(dataList.get(position).loanTime);
		statusTv.setText(dataList.get(position).status);
		// Every row gets the same status icon, whatever its status text.
		statusIv.setBackgroundResource(R.drawable.yizhuti);
		return convertView;
	}
	
	@Override
	protected String getRefreshKey() {
		return null;
	}

	@Override
	protected ListAdapterBase<LoanHistoryInfo.LoanHistoryItemInfo> createAdapter() {
		return null;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }
}
