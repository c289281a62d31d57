package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.utility.ActionListener;

/** Toolbar buttons and the network error view of FundListActivity; hands the view to the owner. */
public class FundListActionListener extends ActionListener {
	private final FundListActivity activity;

	public FundListActionListener(FundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View view) {
		activity.handleClick(view);
	}
}
