/*
 * Lists one fund's register dates and available amounts, all passed in through the launching
 * intent. onCreate reads the fund index ("select_fund", -1 when absent), the two string lists and
 * the not-redeemed amount. It then titles the screen with the fund name stored under "fund_name"
 * plus that index in "user_account_info", and attaches a non-selectable header and a
 * WithdrawalDetailAdapter built from this activity. onStart closes the screen when either list is
 * null or empty.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

public class FundWithdrawalDetailActivity extends BaseActivity{
	

	private TextView titleView;
	private ListView listView;
	private WithdrawalDetailAdapter detailAdapter;
	private SharedPreferences accountPrefs;
	ArrayList registerDates;
	ArrayList availableAmounts;
	int selectFund;
	String notRedeemAmount;
	private ImageView closeButton;
	
	private ActionListener closeListener = new WithdrawalCloseListener(this);
	
	/**
	 * Passing false makes the header unselectable. The header is added before setAdapter in
	 * onCreate, which older platform versions require.
	 */
	private void addHeader() {
		TextView view = (TextView) getLayoutInflater().inflate(R.layout.fund_withdrawal_detail_head_view, null);
		listView.addHeaderView(view, null, false);
	}
	
	/**
	 * A string of eight or more characters gets a dash after its fourth and sixth characters, and
	 * anything past the eighth is dropped. Null, empty or shorter input is returned unchanged.
	 */
	String formatDate(String date){
		String retDate = date;
		if(!TextUtils.isEmpty(date) && date.length() >= 8){
			StringBuffer buffer = new StringBuffer();
			buffer.append(date.subSequence(0, 4)).append("-").append(date.subSequence(4, 6)).append("-").append(date.subSequence(6, 8));
			retDate = buffer.toString();
		}
		return retDate;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_withdrawal_detail_layout);
		accountPrefs = getSharedPreferences("user_account_info", MODE_PRIVATE);
		Intent intent = getIntent();
		selectFund = intent.getIntExtra("select_fund", -1);
		// A negative index means the extra was absent, since -1 is the default read above.
		if(selectFund<0){
			AppUtils.showToast(context, 3, this.getString(R.string.msg_system_error));
			finish();
		}
		registerDates = intent.getStringArrayListExtra("registerDate");
		availableAmounts = intent.getStringArrayListExtra("availableAmount");
		notRedeemAmount = intent.getStringExtra("notRedeemDateAmount");
		titleView = (TextView) findViewById(R.id.fwdl_tv_title);
		// The key joins the prefix with the index, so index 2 reads "fund_name2"; a missing key
		// shows an empty title.
		titleView.setText(accountPrefs.getString("fund_name"+selectFund, ""));
		listView = (ListView) findViewById(R.id.fwdl_lv_content);
		addHeader();
		detailAdapter = new WithdrawalDetailAdapter(this);
		listView.setAdapter(detailAdapter);
		closeButton = (ImageView) findViewById(R.id.fwdl_iv_close);
		closeButton.setOnClickListener(closeListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This check runs every time the activity becomes visible, not only on first creation.
		if(availableAmounts==null || availableAmounts.size()==0
				|| registerDates==null || registerDates.size()==0){
			finish();
		}
	}
}
