/*
 * Tab host for the cash-out section: initTabs uses the TabBaseActivity helpers to register three
 * tabs, labelled 申请, 我的 and 进度 in that order, each backed by its own activity and tag.
 */
package com.obrorio.yylc.activity.mydebt;

import android.content.Context;
import android.content.Intent;

import com.obrorio.yylc.base.TabBaseActivity;

public class BxTabActivity extends TabBaseActivity{

	public static Intent newIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BxTabActivity.class);
		return intent;
	}

	@Override
	protected void initTabs() {
		addTab(BxApplyGuideActivity.class, "bx_apply_guide", 
				createTabView(2130837695, "申请", 2131558678));
		addTab(TotalDebtActivity.class, "bx_mine", 
				createTabView(2130837696, "我的", 2131558678));
		addTab(LoanHistoryRecordActivity.class, "bx_schedule", 
				createTabView(2130837697, "进度", 2131558678));
	}
	
}
